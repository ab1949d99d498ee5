/*
 * Runs as a foreground service with an ongoing, low-importance notification whose text is the
 * station name saved under prefnomradio. Tapping the notification opens TabSample. Each start
 * command builds the channel and the notification again, and destroying the service removes the
 * notification.
 */
package com.sytanex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the radio going as a foreground service while RadioPlayer plays; its ongoing notification
 * names the station and goes away when the service stops.
 */
public class PlayerService extends Service {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "radio";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This is null when no station has been chosen yet, and then the notification has no body
		// text.
		String nomRadio = getSharedPreferences("PREF_FILE_NAME", MODE_PRIVATE).getString("prefnomradio", null);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Creating a channel whose ID already exists does not add a second one, so repeating this
		// on every start command still leaves one "radio" channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
				NotificationManager.IMPORTANCE_LOW));
		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, TabSample.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(nomRadio)
				.setContentIntent(open)
				.setOngoing(true)
				.build();
		startForeground(NOTIFICATION_ID, notification);
		// The service is not sticky: if the system kills the process, the service is not recreated
		// until something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		stopForeground(STOP_FOREGROUND_REMOVE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
