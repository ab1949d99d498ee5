package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytanex.host.StartApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import stubs.StandInStation;

/** Test helper: a fresh install started from the launcher, and the device around it. */
final class App {
	static TabActivity start() throws Exception {
		// The static player can outlive one test; clearing it means each start begins with no
		// player.
		RadioPlayer.player = null;
		StartApp.install();
		return StartApp.launch();
	}

	static Activity tab(TabActivity tabs, int index) {
		// Selecting the tab starts its activity if it has not run yet.
		tabs.getTabHost().setCurrentTab(index);
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	static SharedPreferences prefs() {
		// Same preference file and name the app uses, so the test reads and writes the app's own
		// choices.
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
	}

	/** Sets the state of the mobile (0) and wifi (1) connections. */
	static void network(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
		}
	}

	/** Points a station's row at the stand-in and makes its stream playable. */
	static void pointAt(String nom, StandInStation station) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(StartApp.database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update Radio set Url=?, ImageUrl=? where Nom=?", new Object[] {station.url("/stream"), station.url("/logo.png"), nom});
		db.close();
		// Without media info for its address, ShadowMediaPlayer cannot prepare the stream; this
		// one lasts 600000 ms and prepares in 200 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.url("/stream")), new ShadowMediaPlayer.MediaInfo(600000, 200));
	}

	/** Chooses a station as the lists do, and opens the tabs on it. */
	static TabActivity play(String nom) {
		// commit writes at once, so the tabs built next read the choice.
		prefs().edit().putString("prefnomradio", nom).putBoolean("changed", true).putBoolean("Play", true).commit();
		return Robolectric.buildActivity(TabSample.class).setup().get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Checks that a radio was chosen as the lists choose it, and gives back the TabSample they started. */
	static Intent assertSelected(String name) {
		assertEquals(name, prefs().getString("prefnomradio", null));
		assertTrue(prefs().getBoolean("changed", false));
		assertTrue(prefs().getBoolean("Play", false));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TabSample.class.getName(), next.getComponent().getClassName());
		// Exactly one activity must have been started by the choice.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		return next;
	}

	/** Runs the main looper, with background work going on, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// At most 500 rounds, each 20 ms of looper time and 10 ms of real time: about 10 s on the
		// looper, 5 s real.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				// The real sleep gives background threads, such as image loads, time to progress;
				// the looper clock alone does not move them.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
