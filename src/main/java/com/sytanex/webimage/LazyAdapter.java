/*
 * Turns three parallel lists, read at the same position, into recycled listradio rows that hold a
 * web logo, a name and a genre. The names list sets the row count and supplies what getItem
 * returns.
 */
package com.sytanex.webimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanex.R;
import com.sytanex.image.WebImageView;

import java.util.ArrayList;

/**
 * Rows of the radio list from three parallel lists: each radio's logo address, name and genre.
 */
public class LazyAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> images;
	private final ArrayList<String> names;
	private final ArrayList<String> genres;

	public LazyAdapter(Context context, ArrayList<String> images, ArrayList<String> names, ArrayList<String> genres) {
		this.context = context;
		this.images = images;
		this.names = names;
		this.genres = genres;
	}

	public int getCount() {
		// The images and genres lists must be at least as long as names, or getView fails with an
		// index error.
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A row is inflated only when there is no recycled one. A reused row gets all three
			// fields set again, and setImageWithURL puts the placeholder back before its fetch.
			row = LayoutInflater.from(context).inflate(R.layout.listradio, parent, false);
		}
		((WebImageView) row.findViewById(R.id.img_radio)).setImageWithURL(context, images.get(position));
		((TextView) row.findViewById(R.id.tx_nameradio)).setText(names.get(position));
		((TextView) row.findViewById(R.id.tx_typeunselect)).setText(genres.get(position));
		return row;
	}
}
