package com.sytanex.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host setup: replaces Robolectric's fake TabActivity shadow with the real TabActivity.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
