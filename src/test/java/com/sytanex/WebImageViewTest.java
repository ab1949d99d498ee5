/*
 * Robolectric test of WebImageView loading the StandInStation's /logo.png into a view built on a
 * bare Activity. show() asks for the URL and then waits until the centre pixel has the given
 * colour. The station's request count for the path tells whether the disk cache or the network
 * supplied the image. The cache timeout is static, so each setting applies to every WebImageView.
 */
package com.sytanex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sytanex.image.WebImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInStation;

@RunWith(RobolectricTestRunner.class)
public class WebImageViewTest {
	private StandInStation station;
	private WebImageView view;

	@Before
	public void setUp() throws Exception {
		// A null title, since only the logo is used here.
		station = new StandInStation(null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new WebImageView(activity, null);
	}

	@After
	public void tearDown() throws Exception {
		station.close();
	}

	/**
	 * Before any load the view shows a placeholder, which the test expects to be 0xFFBDBDBD at the
	 * centre.
	 */
	private int shown() {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private void show(int color) {
		view.setImageWithURL(view.getContext(), station.url("/logo.png"));
		App.waitFor(() -> shown() == color);
	}

	@Test
	public void showsTheImageAndKeepsItForTheCacheTimeout() {
		int placeholder = shown();
		assertEquals(0xFFBDBDBD, placeholder);
		WebImageView.setDiskCachingDefaultCacheTimeout(3600);
		station.setLogoColor(0xFF00AA00);
		show(0xFF00AA00);
		station.setLogoColor(0xFFAA0000);
		// The station now serves red, but green stays and only one request is counted, so the
		// cached copy was used.
		show(0xFF00AA00);
		assertEquals(1, station.requests("/logo.png"));

		// A timeout of 0 makes the cached copy too old, so the load fetches again: red, and a
		// second request.
		WebImageView.setDiskCachingDefaultCacheTimeout(0);
		show(0xFFAA0000);
		assertEquals(2, station.requests("/logo.png"));
	}
}
