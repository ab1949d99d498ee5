package com.sytanex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytanex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * An ImageView that shows the image at an address, fetched off the UI thread and kept in the
 * app's cache folder. The placeholder shows until the image arrives, or when it can't be had.
 */
public class WebImageView extends ImageView {
	/**
	 * In seconds; one hour unless changed.
	 */
	private static int diskCachingDefaultCacheTimeout = 3600;
	private String imageUrl;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.placeholder);
	}

	/**
	 * For how many seconds a cached file is used before its address is fetched again.
	 */
	public static void setDiskCachingDefaultCacheTimeout(int seconds) {
		diskCachingDefaultCacheTimeout = seconds;
	}

	public void setImageWithURL(final Context context, final String url) {
		imageUrl = url;
		// The placeholder goes back at once, so a reused row never shows the previous address's
		// image.
		setImageResource(R.drawable.placeholder);
		if (url == null) {
			return;
		}
		// The pool executor lets several rows load at the same time.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return loadImage(context, url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A recycled row may have been given another address meanwhile.
				if (bitmap != null && url.equals(imageUrl)) {
					setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static Bitmap loadImage(Context context, String url) {
		try {
			// One cache file per address; encoding keeps slashes and other separators out of the
			// file name.
			File file = new File(context.getCacheDir(), URLEncoder.encode(url, "UTF-8"));
			long age = System.currentTimeMillis() - file.lastModified();
			// 1000L keeps the product a long, so a large timeout does not overflow; 3600 s is
			// 3,600,000 ms.
			if (!file.exists() || age > diskCachingDefaultCacheTimeout * 1000L) {
				// Downloading into a .part file and renaming afterwards means the cache never
				// holds a half-written image under its real name.
				File part = new File(file.getPath() + ".part");
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[4096];
					int length;
					// read returns -1 at end of stream, which ends the loop.
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
					in.close();
				}
				part.renameTo(file);
			}
			// Null when the file is not a decodable image; the placeholder then stays.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (IOException e) {
			// Any failed download or file write also leaves the placeholder.
			return null;
		}
	}
}
