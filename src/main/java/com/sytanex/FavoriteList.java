/*
 * Shows the saved favorite stations from the database in two stacked lists: a plain list whose
 * rows start playback, and a delete list whose rows remove an entry. onResume reloads five
 * parallel lists (name, image URL, country, genre and key) from the database and binds a fresh
 * adapter to each view. Both adapters read those lists by row index, so the lists must stay equal
 * in length and order. The edit button swaps which list is visible. Playback state lives in the
 * "PREF_FILE_NAME" preferences, whose "Play" flag the call receiver also reads.
 */
package com.sytanex;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanex.base.DBAdapter;
import com.sytanex.base.Favorite;
import com.sytanex.image.WebImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteList extends ActivityGroup {

	private ListView list;
	Context mContext;
	DBAdapter db;
	/**
	 * The four string lists and arrayid are parallel: index i in each describes the same favorite,
	 * because the same loop fills all five.
	 */
	ArrayList<String> arrayNom;
	ArrayList<String> arrayImage;
	ArrayList<String> arrayCountry;
	ArrayList<String> arrayGenre;
	private ListView listdel;
	Button btEdit;
	/**
	 * Holds 0 while the plain list shows and 1 while the delete list shows; it defaults to 0, so
	 * the first tap enters delete mode.
	 */
	int clickEdit;
	ArrayList<Integer> arrayid;
	private SharedPreferences sharedPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewfavorite);
		list = (ListView) findViewById(R.id.listView);
		listdel = (ListView) findViewById(R.id.listView1);
		sharedPref = getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
		btEdit = (Button) findViewById(R.id.bt_editdel);
		arrayImage = new ArrayList<String>();
		arrayNom = new ArrayList<String>();
		arrayCountry = new ArrayList<String>();
		arrayGenre = new ArrayList<String>();
		arrayid = new ArrayList<Integer>();
		// The connection opened here is reused by onResume and by each delete until onDestroy
		// closes it.
		db = new DBAdapter(this);
		db.open();
		mContext = getApplicationContext();
		btEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each switch binds a new adapter, so the list being shown reflects the current
				// arrays. For example, after two deletes in delete mode, the plain list comes back
				// with two fewer rows.
				if (clickEdit == 0) {
					list.setVisibility(View.GONE);
					listdel.setVisibility(View.VISIBLE);
					MyListAdapterDel chadapterdelete = new MyListAdapterDel();
					listdel.setAdapter(chadapterdelete);
					clickEdit = 1;
				} else {
					list.setVisibility(View.VISIBLE);
					listdel.setVisibility(View.GONE);
					MyListAdapter chadapter = new MyListAdapter();
					list.setAdapter(chadapter);
					clickEdit = 0;
				}
			}
		});
	}

	protected void onDestroy() {
		// The database is closed before the process is ended on the next line.
		db.close();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back while "Play" is set sends the user to the home screen so this activity stays
			// alive; otherwise finish() closes the screen.
			boolean etatPlay = sharedPref.getBoolean("Play", false);
			if (etatPlay == true) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			} else {
				finish();
			}
		} else {
			// Other keys return false so the system handles them; back returns true as consumed.
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		// Clearing first keeps rows from doubling when the screen resumes more than once.
		arrayNom.clear();
		arrayImage.clear();
		arrayCountry.clear();
		arrayGenre.clear();
		arrayid.clear();
		List<Favorite> cList = db.getListFavorite();
		for (Favorite cFavorite : cList) {
			arrayNom.add(cFavorite.getNomFavorit());
			arrayImage.add(cFavorite.getImageUrlFavorit());
			arrayCountry.add(cFavorite.getPaysFavorit());
			arrayGenre.add(cFavorite.getGenreFavorit());
			arrayid.add(cFavorite.getTechKey());
		}
		// Both adapters are rebuilt so either view is current whichever mode clickEdit is in, and
		// the click listener is set again on every resume.
		MyListAdapterDel chadapterDel = new MyListAdapterDel();
		listdel.setAdapter(chadapterDel);
		MyListAdapter chadapter = new MyListAdapter();
		list.setAdapter(chadapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The == test matches the clicked entry itself, plus any other entry holding the
				// same String instance, and each match starts TabSample.
				for (int i = 0; i < arrayNom.size(); i++) {
					if (arrayNom.get(i) == arrayNom.get(position)) {
						// The selected name and the "changed" and "Play" flags are written with
						// commit(), which stores them synchronously before the activity starts.
						SharedPreferences.Editor prefEditor = sharedPref
								.edit();
						prefEditor.putString("prefnomradio",
								arrayNom.get(i));
						prefEditor.putBoolean("changed", true);
						prefEditor.putBoolean("Play", true);
						prefEditor.commit();
						Intent intent = new Intent(FavoriteList.this,TabSample.class);
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		super.onResume();
	}

	/**
	 * Adapter for the plain list; the row position serves as the item id.
	 */
	class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayNom.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayNom.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		HashMap<Integer, View> map = new HashMap<Integer, View>();

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Child views are inflated and looked up only when no recycled row is passed in; a
			// recycled row carries its ViewHolder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listfavorite, null);

				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.groundblanc));
				holder.myImage = (WebImageView) convertView
						.findViewById(R.id.img_radio);

				holder.nameradio = (TextView) convertView
						.findViewById(R.id.tx_nameradio);
				holder.paysRadioFavorit = (TextView) convertView
						.findViewById(R.id.tx_countryfavorite);
				holder.genreRadioFavorit = (TextView) convertView
						.findViewById(R.id.tx_genrefavorite);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.myImage.setImageWithURL(getBaseContext(),
					arrayImage.get(position));

			// This static setting applies to every WebImageView and is set again on each bind.
			WebImageView.setDiskCachingDefaultCacheTimeout(3600); // set cache
																	// timeout
			holder.nameradio.setText(arrayNom.get(position));
			holder.paysRadioFavorit.setText(arrayCountry.get(position));
			holder.genreRadioFavorit.setText(arrayGenre.get(position));
			return convertView;
		}
	}

	/**
	 * Adapter for the delete list: the same rows as the plain list, plus a visible delete image
	 * and a clickable li_fav_del area.
	 */
	class MyListAdapterDel extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayNom.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayNom.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		HashMap<Integer, View> map = new HashMap<Integer, View>();

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listfavorite, null);

				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.groundblanc));
				holder.imdel = (ImageView) convertView
						.findViewById(R.id.img_del);
				holder.myImage = (WebImageView) convertView
						.findViewById(R.id.img_radio);

				holder.nameradio = (TextView) convertView
						.findViewById(R.id.tx_nameradio);
				holder.paysRadioFavorit = (TextView) convertView
						.findViewById(R.id.tx_countryfavorite);
				holder.genreRadioFavorit = (TextView) convertView
						.findViewById(R.id.tx_genrefavorite);
				holder.liDel = (LinearLayout) convertView
						.findViewById(R.id.li_fav_del);
				// The delete image is made visible only when a row is inflated; recycled rows keep
				// it because this adapter inflates its own rows.
				holder.imdel.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.myImage.setImageWithURL(getBaseContext(),
					arrayImage.get(position));

			WebImageView.setDiskCachingDefaultCacheTimeout(3600); // set
																	// cache
																	// timeout
			holder.nameradio.setText(arrayNom.get(position));
			holder.paysRadioFavorit.setText(arrayCountry.get(position));
			holder.genreRadioFavorit.setText(arrayGenre.get(position));
			// The listener is replaced on each bind so it captures this row's position.
			holder.liDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the row index captured when the view was bound; it stays valid
					// because the lists and the adapter are rebuilt together right after each
					// delete.
					int idSupp = arrayid.get(position);
					// The entry is removed by its database key, taken from arrayid at the same
					// index as the row. All five lists are then reloaded and a new delete adapter
					// is bound; the plain list is rebound only when edit mode is left.
					db.supprimerCarte(idSupp);
					arrayNom.clear();
					arrayImage.clear();
					arrayCountry.clear();
					arrayGenre.clear();
					arrayid.clear();
					List<Favorite> cList = db.getListFavorite();
					for (Favorite cFavorite : cList) {
						arrayNom.add(cFavorite.getNomFavorit());
						arrayImage.add(cFavorite.getImageUrlFavorit());
						arrayCountry.add(cFavorite.getPaysFavorit());
						arrayGenre.add(cFavorite.getGenreFavorit());
						arrayid.add(cFavorite.getTechKey());
					}
					MyListAdapterDel chadapterdelete = new MyListAdapterDel();
					listdel.setAdapter(chadapterdelete);
				}
			});
			return convertView;
		}
	}

	/**
	 * Shared by both adapters; only the delete adapter fills imdel and liDel.
	 */
	public final class ViewHolder {
		public TextView paysRadioFavorit;
		public TextView genreRadioFavorit;
		WebImageView myImage;
		public ImageView im2;
		public ImageView imdel;
		public TextView nameradio;
		public LinearLayout liDel;
	}

}
