package com.sytanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncomingCallInterceptor extends BroadcastReceiver {
	private SharedPreferences sharedPref;
	boolean etat;
	boolean etatPause;

	public void onReceive(Context context, Intent intent) {
		// retrieve the state
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		// Uses the same preference file as the other screens so "Play" and "Playpause" are shared
		// with them.
		sharedPref = context.getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
		etatPause = false;
		// while ringing, pause the radio if it is playing
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			etat = sharedPref.getBoolean("Play", false);
			// Pauses only when the app marked playback active and the shared player exists and is
			// playing.
			if (etat == true && RadioPlayer.player != null) {
				if (RadioPlayer.player.isPlaying()) {
					RadioPlayer.player.pause();
					SharedPreferences.Editor prefEditor = sharedPref.edit();
					// "Playpause" records that this receiver paused the radio, so only that pause
					// is resumed later.
					prefEditor.putBoolean("Playpause", true);
					prefEditor.commit();
					Log.i("Etat Radio", "Appel en cours");
				}
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			// The end of the call (idle, not off-hook while it is answered) resumes playback if the
			// flag is set and then clears it so it resumes only once.
			if (sharedPref.getBoolean("Playpause", false)) {
				// After the process was ended the flag is still stored but there is no player.
				if (RadioPlayer.player != null) {
					RadioPlayer.player.start();
				}
				SharedPreferences.Editor prefEditor = sharedPref.edit();
				prefEditor.putBoolean("Playpause", false);
				prefEditor.commit();
				Log.i("Etat Radio", "Appel Terminée");
			}
		}
	}
}
