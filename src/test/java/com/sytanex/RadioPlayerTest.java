/*
 * Robolectric tests that drive RadioPlayer, the activity shown inside a TabActivity, against a
 * StandInStation served on loopback. setUp registers the station under "Paris Info" through
 * App.pointAt before each test, and tearDown closes its server socket. Each test opens the player
 * through start() or playing(), which return the tab host's current activity. The tests then click
 * views, dispatch keys to the tab host or send broadcasts, and check the static
 * RadioPlayer.player, centre-pixel colours, the services and activities the application recorded,
 * and shared preferences. Native graphics mode makes drawing on a Canvas set real pixels, which
 * the visualizer check reads back.
 */
package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytanex.base.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import stubs.StandInStation;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioPlayerTest {
	/**
	 * The recorded starts and stops on shadowOf(app) are queues: each getNext call removes the
	 * entry it returns, so a test must drain earlier entries before checking a later one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInStation station;
	/**
	 * Only the no-network test uses this, through App.tab(firstTabs, 0), to reach a player that
	 * has not been given a station to play.
	 */
	private TabActivity firstTabs;
	/**
	 * Set by start(); key events go to this host rather than to the player, as a device key would
	 * arrive.
	 */
	private TabActivity tabs;

	@Before
	public void setUp() throws Exception {
		firstTabs = App.start();
		station = new StandInStation("Band - Song");
		App.pointAt("Paris Info", station);
	}

	@After
	public void tearDown() throws Exception {
		station.close();
	}

	/**
	 * The network is marked connected before App.play, so the player never meets the disconnected
	 * case that alerts "File Error !".
	 */
	private RadioPlayer start() {
		App.network(NetworkInfo.State.CONNECTED);
		tabs = App.play("Paris Info");
		return (RadioPlayer) tabs.getLocalActivityManager().getCurrentActivity();
	}

	private RadioPlayer playing() {
		RadioPlayer radio = start();
		// 0xFFFB8C00 is the orange the play button shows while playing, as the pause test sees it
		// turn 0xFF43A047 and back.
		App.waitFor(() -> RadioPlayer.player != null && RadioPlayer.player.isPlaying() && color(play(radio).getBackground()) == 0xFFFB8C00);
		return radio;
	}

	private static View play(RadioPlayer radio) {
		return radio.findViewById(R.id.btnplay);
	}

	/**
	 * Samples the centre pixel, e.g. (8, 8) of a 16 by 16 logo; a drawable that is not a
	 * BitmapDrawable throws ClassCastException here.
	 */
	private static int color(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static String text(RadioPlayer radio, int id) {
		return ((TextView) radio.findViewById(id)).getText().toString();
	}

	private static CharSequence alertTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getTitle();
	}

	/**
	 * Reads the private mStarted field of the view with id chronometer1 by reflection; the tests
	 * expect it true while playing and false after a pause.
	 */
	private static boolean started(RadioPlayer radio) {
		return ReflectionHelpers.getField(radio.findViewById(R.id.chronometer1), "mStarted");
	}

	@Test
	public void playsTheStationWithItsLogoAndBars() {
		RadioPlayer radio = start();
		// After 50 ms the stream is still being prepared, so the button must be grey and disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(0xFF9E9E9E, color(play(radio).getBackground()));
		assertFalse(play(radio).isEnabled());

		App.waitFor(() -> color(play(radio).getBackground()) == 0xFFFB8C00);
		assertTrue(RadioPlayer.player.isPlaying());
		assertTrue(play(radio).isEnabled() && started(radio));
		assertEquals("Paris Info", text(radio, R.id.tx_nameradioplay));
		// This dequeues the PlayerService start, so a later getNextStartedService sees only later
		// starts.
		assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ImageView logo = radio.findViewById(R.id.img_radio_play);
		App.waitFor(() -> color(logo.getDrawable()) == 0xFF3366CC);

		VisualizerView bars = radio.findViewById(R.id.visualizerView);
		Visualizer visualizer = ReflectionHelpers.getField(bars, "visualizer");
		// A device's Visualizer captures 1024 bytes unless told otherwise; Robolectric's captures none.
		visualizer.setEnabled(false);
		// Android allows setCaptureSize only while the Visualizer is disabled, hence the disable
		// and enable around it.
		visualizer.setCaptureSize(1024);
		visualizer.setEnabled(true);
		// Every FFT byte is 100, so every bar is fed the same magnitude.
		shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getFft(byte[] fft) {
				Arrays.fill(fft, (byte) 100);
				return Visualizer.SUCCESS;
			}
		});
		shadowOf(visualizer).triggerDataCapture();
		Bitmap drawn = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
		bars.layout(0, 0, 200, 80);
		bars.draw(new Canvas(drawn));
		// The x coordinate 200 * 4 / 512 is 1 by integer division, and row 79 is the bottom of the
		// 80-pixel bitmap; that pixel must be drawn pure green.
		assertEquals(0xFF00FF00, drawn.getPixel(200 * 4 / 512, 79));
	}

	@Test
	public void playerServiceNamesTheStationWhileItRuns() {
		playing();
		// Reuses the intent RadioPlayer sent, so the service gets the extras the player put in it.
		Intent intent = shadowOf(app).getNextStartedService();
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("Paris Info", notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		service.destroy();
		// Destroying the service must both leave the foreground state and remove the notification.
		assertTrue(shadowOf(service.get()).isForegroundStopped() && shadowOf(service.get()).getNotificationShouldRemoved());
	}

	@Test
	public void showsArtistAndTitleOrTheStationName() {
		RadioPlayer radio = playing();
		// The station's "Band - Song" is expected to split into artist "Band" and title "Song".
		App.waitFor(() -> text(radio, R.id.tx_artiste).equals("Band") && text(radio, R.id.tx_title).equals("Song"));
		// With a null title the station sends an empty metadata block; after affMetadata re-reads
		// it, the artist line falls back to the station name and the title is empty.
		station.setTitle(null);
		radio.affMetadata();
		App.waitFor(() -> text(radio, R.id.tx_artiste).equals("Paris Info") && text(radio, R.id.tx_title).isEmpty());
	}

	@Test
	public void playButtonPausesAndResumes() {
		RadioPlayer radio = playing();
		// Drains the start left by playing(), so the check after resuming sees the new start.
		shadowOf(app).getNextStartedService();
		play(radio).performClick();
		assertFalse(RadioPlayer.player.isPlaying());
		assertEquals(0xFF43A047, color(play(radio).getBackground()));
		assertFalse(started(radio) || radio.findViewById(R.id.imgvolumeup).isEnabled() || radio.findViewById(R.id.levelvolume).isEnabled());
		assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The default of true makes this pass only if false was actually stored; the default of
		// false below does the same for true.
		assertFalse(App.prefs().getBoolean("Play", true));

		play(radio).performClick();
		assertTrue(RadioPlayer.player.isPlaying());
		assertEquals(0xFFFB8C00, color(play(radio).getBackground()));
		assertTrue(started(radio) && radio.findViewById(R.id.imgvolumeup).isEnabled());
		assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(App.prefs().getBoolean("Play", false));
	}

	@Test
	public void withoutNetworkOrStationTheControlsAlert() {
		// The first tab's player, with no station chosen; disconnected, its play button must alert
		// "File Error !".
		RadioPlayer radio = (RadioPlayer) App.tab(firstTabs, 0);
		App.network(NetworkInfo.State.DISCONNECTED);
		play(radio).performClick();
		assertEquals("File Error !", alertTitle());
		// A wifi-only tablet has no mobile network at all.
		App.network(NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		play(radio).performClick();
		assertEquals("No channel specified !", alertTitle());
		// Clears the old dialog, so the next title check can only pass if the site click itself
		// raised one.
		ShadowAlertDialog.reset();
		radio.findViewById(R.id.imsite).performClick();
		assertEquals("No channel specified !", alertTitle());
		// No click got as far as creating a player.
		assertEquals(null, RadioPlayer.player);
	}

	@Test
	public void volumeControlsMoveTheStreamVolume() {
		RadioPlayer radio = playing();
		AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
		// 7 leaves room to step both up and down.
		int volume = 7;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		SeekBar bar = radio.findViewById(R.id.levelvolume);
		radio.findViewById(R.id.imgvolumeup).performClick();
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(volume + 1, bar.getProgress());
		radio.findViewById(R.id.imgvolumedown).performClick();
		radio.findViewById(R.id.imgvolumedown).performClick();
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(volume - 1, bar.getProgress());
		// Volume up from 6 returns the stream to 7, and the bar must follow.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(volume, bar.getProgress());
		// Calls the bar's listener as if the user moved it (fromUser is true).
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 12, true);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void siteImageOpensTheStationSite() {
		RadioPlayer radio = playing();
		// Cleared so that the next started activity can only be the one the site click opens.
		shadowOf(app).clearNextStartedActivities();
		radio.findViewById(R.id.imsite).performClick();
		Intent site = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.example.com/paris-info", site.getDataString());
	}

	@Test
	public void favouriteImageAddsTheStationOnce() {
		RadioPlayer radio = playing();
		radio.findViewById(R.id.imfavo).performClick();
		assertEquals("Paris Info added to favorites", ShadowToast.getTextOfLatestToast());
		// A second click must raise an alert, not add a duplicate; the database then holds one
		// favourite, keyed by the station's /stream URL.
		radio.findViewById(R.id.imfavo).performClick();
		assertEquals("Paris Info is already in favorites !", alertTitle());
		DBAdapter db = new DBAdapter(app);
		assertEquals(1, db.getListFavorite().size());
		assertEquals(station.url("/stream"), db.getListFavorite().get(0).getUrlFavorit());
	}

	@Test
	public void ringingPausesAndTheCallsEndResumesOnce() {
		playing();
		call(TelephonyManager.EXTRA_STATE_RINGING);
		assertFalse(RadioPlayer.player.isPlaying());
		// Going off hook must not resume; only the return to idle does.
		call(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertFalse(RadioPlayer.player.isPlaying());
		call(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(RadioPlayer.player.isPlaying());
		// Resuming clears the "Playpause" mark, so a later idle does not resume again.
		assertFalse(App.prefs().getBoolean("Playpause", true));

		// The mark outlives a process that was ended with its player.
		App.prefs().edit().putBoolean("Playpause", true).commit();
		// Nulling the static player leaves only the stored mark, as after the process ended.
		RadioPlayer.player = null;
		// With no player to resume, idle must still clear the mark.
		call(TelephonyManager.EXTRA_STATE_IDLE);
		assertFalse(App.prefs().getBoolean("Playpause", true));
	}

	/**
	 * Idling the main looper runs the receivers before the caller asserts.
	 */
	private void call(String state) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backWhilePlayingGoesHomeAndOtherwiseCloses() {
		RadioPlayer radio = playing();
		shadowOf(app).clearNextStartedActivities();
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back while playing must open the home screen and keep playing rather than finish.
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(RadioPlayer.player.isPlaying() && !radio.isFinishing());

		// Pausing first makes the next Back finish the player.
		play(radio).performClick();
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(radio.isFinishing());
	}
}
