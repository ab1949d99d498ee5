package com.sytanex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setup: replaces Robolectric's fake TabHost shadow, so the real TabHost starts each tab's
 * activity.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
