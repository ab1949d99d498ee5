/*
 * Builds a host with three tabs, each running its own activity from an Intent, with indicators
 * inflated from tab_indicator. It then selects the first tab, the station player.
 */
package com.sytanex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The three tabs: Station (RadioPlayer, shown first so a chosen station plays at once), Radio list
 * and Favorites.
 */
public class TabSample extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		TabHost tabHost = getTabHost();
		// The order of these calls fixes the tab indexes 0, 1 and 2 that setCurrentTab and the
		// tests rely on.
		addTab(tabHost, "station", R.string.NameStation, R.drawable.tab_imgstation, RadioPlayer.class);
		addTab(tabHost, "radiolist", R.string.NameRadiolist, R.drawable.tab_radiolist, ViewRadioList.class);
		addTab(tabHost, "favorite", R.string.Namefavorite, R.drawable.tab_imgfavorite, FavoriteList.class);
		tabHost.setCurrentTab(0);
	}

	private void addTab(TabHost tabHost, String tag, int title, int icon, Class<?> screen) {
		// The view is inflated against the tab widget for its layout parameters but not attached,
		// because the TabSpec takes it as the indicator.
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.title)).setText(title);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, screen)));
	}
}
