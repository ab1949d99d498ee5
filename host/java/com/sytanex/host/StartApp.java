package com.sytanex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app in its host, as a user does: a fresh install, then the manifest's launcher; the
 * splash's 2 s pass and it prints what opened. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Where the device keeps this app's station database. */
	public static File database() {
		return RuntimeEnvironment.getApplication().getDatabasePath("RadioDB.db");
	}

	/** Stands for a fresh install: the app's databases folder without an old database. */
	public static void install() {
		// Every file in the folder goes, not just the database, so the app finds no earlier copy
		// and makes its own.
		File databases = database().getParentFile();
		for (File file : databases.listFiles()) {
			file.delete();
		}
	}

	/** Launches the manifest's launcher activity and gives back what it opens after the splash. */
	public static TabActivity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sytanex");
		// The splash is whatever class the manifest's launcher names, looked up by that name.
		Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity start = Robolectric.buildActivity(splash, launcher).setup().get();
		// Moves the main looper's clock 2 s ahead so the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		// The splash must have started an activity by now, or next is null and this line throws.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// Throws ClassCastException if the screen after the splash is not a TabActivity.
		return (TabActivity) Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void start() throws Exception {
		install();
		TabActivity tabs = launch();
		TabHost tabHost = tabs.getTabHost();
		System.out.println("Station database: " + database().length() + " bytes");
		System.out.println("After the splash, " + tabs.getClass().getSimpleName() + " opened with " + tabHost.getTabWidget().getTabCount() + " tabs:");
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			// Selecting a tab makes the tab host start its activity, so the current activity below
			// is that tab's screen.
			tabHost.setCurrentTab(i);
			TextView title = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
			System.out.println("  " + title.getText() + ": " + tabs.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
		}
	}
}
