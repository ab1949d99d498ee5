package com.sytanex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host setup: replaces Robolectric's fake TabHost.TabSpec shadow with the real TabSpec.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
