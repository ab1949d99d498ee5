/*
 * Checks a first start from a fresh install: the splash's two-second delay, the copied station
 * database and its contents, and that a later launch keeps that database. Also checks which screen
 * and which title each tab shows.
 */
package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Looper;
import android.widget.TextView;

import com.sytanex.base.DBAdapter;
import com.sytanex.host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void firstRunCopiesTheDatabaseAndTheSplashOpensTheTabsAfter2s() throws Exception {
		StartApp.install();
		Activity splash = Robolectric.buildActivity(StartActivity.class).create().get();
		// At 10 ms short of the 2 s delay nothing has started. The remaining 10 ms make the splash
		// start TabSample and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(TabSample.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The copy lands where the device keeps this app's databases.
		assertEquals(24576, StartApp.database().length());

		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(3, db.getCountry().size());
		assertEquals(2, db.getListRadioCountry("France").size());
		// A favorite written now shows, on the next launch, that the database was not copied over
		// again.
		db.insertFavorite("Mine", null, null, null, null, null, null);
		db.close();

		// A later run keeps the database it has.
		assertTrue(StartApp.launch() instanceof TabSample);
		assertEquals(1, new DBAdapter(RuntimeEnvironment.getApplication()).getListFavorite().size());
	}

	@Test
	public void eachTabShowsItsScreen() throws Exception {
		// App.start clears the static player and the database before launching, so each test
		// begins as a fresh install.
		TabActivity tabs = App.start();
		Class<?>[] screens = {RadioPlayer.class, ViewRadioList.class, FavoriteList.class};
		String[] titles = {"Station", "Radio list", "Favorites"};
		// The station tab is the one selected at first.
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		for (int i = 0; i < 3; i++) {
			assertEquals(screens[i], App.tab(tabs, i).getClass());
			TextView title = (TextView) tabs.getTabHost().getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
			assertEquals(titles[i], title.getText().toString());
		}
	}
}
