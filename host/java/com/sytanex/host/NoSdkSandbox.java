package com.sytanex.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: ActivityThread asks whether a tab's activity belongs to the SDK sandbox, which
 * Robolectric's package manager can't answer; no activity of this app does.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandbox {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every tab's intent is answered as an ordinary activity, so the tab host starts each
		// screen normally.
		return false;
	}
}
