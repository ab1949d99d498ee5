package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytanex.base.DBAdapter;
import com.sytanex.base.Radio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInStation;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {
	private StandInStation station;
	private TabActivity tabs;
	private FavoriteList screen;

	@Before
	public void setUp() throws Exception {
		tabs = App.start();
		station = new StandInStation(null);
		App.pointAt("Seine Jazz", station);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		for (String nom : new String[] {"Seine Jazz", "Atlas Pop"}) {
			Radio r = db.getRadio(nom);
			db.insertFavorite(r.getNomRadio(), r.getImageUrlRadio(), r.getUrlRadio(), r.getSiteRadio(), r.getGenreRadio(), r.getCountryRadio(), r.getTypeRadio());
		}
		db.close();
		// The tab is opened only after the inserts, so the screen reads both favorites when it is
		// created.
		screen = (FavoriteList) App.tab(tabs, 2);
	}

	@After
	public void tearDown() throws Exception {
		// Runs after each test, including failed ones.
		station.close();
	}

	private View row(int listId, int position) {
		// Builds a new row through the adapter with no recycled view, so the row shows the
		// adapter's data at this moment.
		ListView list = screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsEachFavouriteAndATapPlaysIt() {
		View row = row(R.id.listView, 0);
		assertEquals("Seine Jazz", App.text(row, R.id.tx_nameradio));
		assertEquals("France", App.text(row, R.id.tx_countryfavorite));
		assertEquals("Jazz", App.text(row, R.id.tx_genrefavorite));
		assertEquals(View.GONE, row.findViewById(R.id.img_del).getVisibility());
		ImageView logo = row.findViewById(R.id.img_radio);
		// Polls the main looper, for up to 500 rounds, until the logo's top-left pixel is
		// 0xFF3366CC. The test takes that value to mean the fetched logo has replaced the
		// placeholder.
		App.waitFor(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3366CC);

		ListView list = screen.findViewById(R.id.listView);
		// Position and id are both 1, which is the second favorite.
		list.performItemClick(row(R.id.listView, 1), 1, 1);
		App.assertSelected("Atlas Pop");
	}

	@Test
	public void editShowsTheDeleteFormWhoseRowsDeleteAtOnce() {
		screen.findViewById(R.id.bt_editdel).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.listView1).getVisibility());
		View row = row(R.id.listView1, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_del).getVisibility());
		// The asserts that follow find the favorite gone from the database and from the delete
		// list straight after this single click.
		row.findViewById(R.id.li_fav_del).performClick();

		assertEquals(1, new DBAdapter(screen).getListFavorite().size());
		assertEquals("Atlas Pop", App.text(row(R.id.listView1, 0), R.id.tx_nameradio));
		assertEquals(1, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());

		// Clicking the same button again returns to the normal list, which has also dropped the
		// deleted favorite.
		screen.findViewById(R.id.bt_editdel).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.listView).getVisibility());
		assertEquals(1, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void backOnTheListsGoesHomeOnceARadioIsChosenAndOtherwiseCloses() {
		ViewRadioList radioList = (ViewRadioList) App.tab(tabs, 1);
		// With Play true, a radio counts as chosen, so the back key starts the home screen instead
		// of finishing.
		App.prefs().edit().putBoolean("Play", true).commit();
		radioList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		App.prefs().edit().putBoolean("Play", false).commit();
		radioList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(radioList.isFinishing());
		// Play is still false here, so the back key closes the favorites tab as well.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
