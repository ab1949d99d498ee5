/*
 * Shows a two-step radio browser: a first page lists countries or genres loaded from the local
 * database, and picking one slides a ViewFlipper to a second page listing that category's radios.
 * The country and genre buttons set selectTri and swap which list is visible, and listRadio later
 * reads selectTri and countryRadio to choose the database query. Each name list and its image list
 * must stay index-aligned, because the adapters read both by the same position. Choosing a radio,
 * by tapping it or by an exact-name search, stores its name and play flags in shared preferences
 * and starts TabSample. onCreate opens db and fills the category lists, which every later step
 * relies on.
 */
package com.sytanex;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.sytanex.base.Country;
import com.sytanex.base.DBAdapter;
import com.sytanex.base.Genre;
import com.sytanex.base.Radio;
import com.sytanex.webimage.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity group holding both browse pages; it is a TextWatcher only so it can be registered on
 * the search field, and its watcher callbacks do nothing.
 */
public class ViewRadioList extends ActivityGroup implements TextWatcher{

	/**
	 * Application context, used by both category adapters to get a layout inflater.
	 */
	Context mContext;
	/**
	 * Flipper holding the category page and the radio page; showNext moves forward and
	 * showPrevious goes back.
	 */
	private ViewFlipper view;
	InputMethodManager imm;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	AutoCompleteTextView myAutoComplete;
	private SharedPreferences sharedPref;
	
	TextView txSelectedList;
	ListView list;
	ListView listGenre;
	ListView listRadio;
	Button btCountry;
	Button btgenre;
	/**
	 * False while the country list is active and true for genres; listRadio uses it to choose
	 * between getListRadioCountry and getListRadioGenre.
	 */
	boolean selectTri;
	/**
	 * Filled once in onCreate in database order, so index i of the name list and of the image list
	 * describe the same genre.
	 */
	ArrayList<String> arrayNomGenre;
	ArrayList<byte[]> arrayImgGenre;
	ArrayList<String> arrayNomCountry;
	ArrayList<byte[]> arrayImgCountry;
	/**
	 * Radio names, image URLs and genre labels for the current radio page; each listRadio call
	 * rebuilds them, and LazyAdapter reads all three by the same index.
	 */
	ArrayList<String> arraynomRadio;
	ArrayList<String> arrayimgstrRadio;
	ArrayList<String> arraytypeunselected;
	DBAdapter db;
	/**
	 * Holds the chosen country, or the chosen genre when selectTri is true; it becomes the radio
	 * page title and the query argument.
	 */
	String countryRadio;
	String genreRadio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		this.setContentView(R.layout.view);

		list =(ListView) this.findViewById(R.id.listViewcountry);
		listGenre =(ListView) this.findViewById(R.id.listViewgenre);
		btCountry = (Button) this.findViewById(R.id.btntripays);
		btgenre = (Button) this.findViewById(R.id.btntrigenre);
		
		view = (ViewFlipper) findViewById(R.id.flipper);
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

		// The same preferences file receives the chosen radio and the Play flag that onKeyDown
		// reads back.
		sharedPref = this.getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
		
		//AutoCompleteTextView
		myAutoComplete = (AutoCompleteTextView) findViewById(R.id.autotextrech);
        imm = (InputMethodManager)getSystemService(
        	      Context.INPUT_METHOD_SERVICE);
        //Button back
		Button back = (Button)findViewById(R.id.bt_back_vue);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right-slide animations are set before showPrevious, so going back animates
				// opposite to the left slide used when moving forward.
				view.setInAnimation(slideRightIn);
				view.setOutAnimation(slideRightOut);
				view.showPrevious();
				
			}
		});

		// The database stays open while the activity lives, because listRadio queries it on every
		// selection; onDestroy closes it.
		db=new DBAdapter(this);
        db.open();
        mContext = this.getApplicationContext();
        arrayNomGenre = new ArrayList<String>();
    	arrayImgGenre = new ArrayList<byte[]>();
    	arrayNomCountry = new ArrayList<String>();
    	arrayImgCountry = new ArrayList<byte[]>();
    	
		// Both category lists are read only here, and the adapters just index these lists, so
		// later database changes appear only after the activity is recreated.
		for ( Genre cGenre: db.getGenre() ) {
			 arrayNomGenre.add(cGenre.getNomGenre());
			 arrayImgGenre.add(cGenre.getImageGenre());
		}
		for ( Country cCountry: db.getCountry() ) {
			 arrayNomCountry.add(cCountry.getNomCountry());
			 arrayImgCountry.add(cCountry.getImageCountry());
		}
		// The activity starts on the country list, with the country button drawn as selected.
		selectTri = false;
		btCountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.imgcontryon));
		btgenre.setBackgroundDrawable(getResources().getDrawable(R.drawable.imggenreoff));
		listAdapterCountry();
		
		//country selected on click
		btCountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before the list is rebuilt, because a later item tap calls
				// listRadio, which reads it to choose the query.
				selectTri = false;
				if (selectTri == false){
					listGenre.setVisibility(ListView.GONE);
					list.setVisibility(ListView.VISIBLE);
					btCountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.imgcontryon));
					btgenre.setBackgroundDrawable(getResources().getDrawable(R.drawable.imggenreoff));
					listAdapterCountry();
				}
			}
		});
		
		//genre selected on click
		btgenre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTri = true;
				if (selectTri == true){
					btCountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.imgcontryoff));
					btgenre.setBackgroundDrawable(getResources().getDrawable(R.drawable.imggenreon));
					list.setVisibility(ListView.GONE);
					listGenre.setVisibility(ListView.VISIBLE);
					listAdapterGenre();
				}
			}
		});
		
		
		Button cancelkey = (Button)findViewById(R.id.bt_cancelkey);
		cancelkey.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Hides the keyboard for the search field and clears its text, leaving the radio
				// list as it is.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myAutoComplete.getWindowToken(), 0);
				myAutoComplete.setText("");
				
			}
		});
		
	
	}

		/**
		 * Adapter for the country list
		 */
		class MyListAdapterCountry extends BaseAdapter
		{
			
			HashMap<Integer, View> map = new HashMap<Integer, View>();
			HashMap<String, String> map2 = new HashMap<String, String>();

			/**
			 * A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			 * row is first inflated; the flag bitmap is still decoded from its bytes on every
			 * call.
			 */
			public View getView(int position, View convertView,ViewGroup parent) 
			{
			ViewHolder holder;		
		    	
				if (convertView ==null)
		    	{
					holder=new ViewHolder();
					LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView=inflater.inflate(R.layout.list, null);
					convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.groundblanc));
					//img category
					holder.imgCategory=(ImageView) convertView.findViewById(R.id.img_cathegorie);
					//img selected right
					holder.imgNext =(ImageView) convertView.findViewById(R.id.img_suivant);
					//name
					holder.name=(TextView) convertView.findViewById(R.id.tx_name);
					
					convertView.setTag(holder);
		    	}
		    	else
		    		holder=(ViewHolder) convertView.getTag(); 
				
				holder.imgCategory.setImageBitmap(BitmapFactory.decodeByteArray(arrayImgCountry.get(position), 0, arrayImgCountry.get(position).length));
				holder.name.setText(arrayNomCountry.get(position));
				
				return convertView;
			}
							
			
			/**
			 * The row count follows the name list, so the image list needs at least as many
			 * entries or getView fails on the missing index.
			 */
			public int getCount() {
				return arrayNomCountry.size();
			}

			@Override
			public Object getItem(int position) {
				return arrayNomCountry.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
		    	}	
		}
		
		/**
		 * Adapter for the genre list
		 */
		class MyListAdapterGenre extends BaseAdapter
		{
			
			HashMap<Integer, View> map = new HashMap<Integer, View>();

			/**
			 * Works like the country adapter's getView but reads the genre lists.
			 */
			public View getView(int position, View convertView,ViewGroup parent) 
			{
			ViewHolder holder;		
		    	
				if (convertView ==null)
		    	{
					holder=new ViewHolder();
					LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView=inflater.inflate(R.layout.list, null);
					convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.groundblanc));
					//img category
					holder.imgCategory=(ImageView) convertView.findViewById(R.id.img_cathegorie);
					//img selected right
					holder.imgNext =(ImageView) convertView.findViewById(R.id.img_suivant);
					//name
					holder.name=(TextView) convertView.findViewById(R.id.tx_name);
					
					convertView.setTag(holder);
		    	}
		    	else
		    		holder=(ViewHolder) convertView.getTag(); 
				
				holder.imgCategory.setImageBitmap(BitmapFactory.decodeByteArray(arrayImgGenre.get(position), 0, arrayImgGenre.get(position).length));
				holder.name.setText(arrayNomGenre.get(position));
				
				return convertView;
			}
		
			
			public int getCount() {
				return arrayNomGenre.size();
			}

			@Override
			public Object getItem(int position) {
				return arrayNomGenre.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
		    	}	
		}
		
		
			/**
			 * List Country
			 */
			public void listAdapterCountry(){
				// Each call installs a new adapter and click listener over the same preloaded
				// country lists.
				MyListAdapterCountry chadapter = new MyListAdapterCountry();
				 
				 
				list.setAdapter(chadapter);
				
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
		    	   
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// The loop matches entries by reference against the tapped name; the
						// tapped index always matches itself, so countryRadio gets that name and
						// the flipper advances. For example, tapping position 2 matches at i = 2.
						for(int i = 0; i < arrayNomCountry.size(); i++){
							if(arrayNomCountry.get(i) == arrayNomCountry.get(position)){
								countryRadio = arrayNomCountry.get(i);
									
									view.setInAnimation(slideLeftIn);
									view.setOutAnimation(slideLeftOut);
									view.showNext();
									
							}
						}
					// Builds the radio page for the chosen country after the page has slid in.
					listRadio();
					
				}
				});
			}
			
			public void listAdapterGenre(){
				MyListAdapterGenre chadapter = new MyListAdapterGenre();
				 
				 
				listGenre.setAdapter(chadapter);
				
				listGenre.setOnItemClickListener(new OnItemClickListener() {
					@Override
		    	   
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// Matches the tapped genre the same way and stores the genre name in
						// countryRadio, which listRadio passes to getListRadioGenre because
						// selectTri is true.
						for(int i = 0; i < arrayNomGenre.size(); i++){
							if(arrayNomGenre.get(i) == arrayNomGenre.get(position)){
								countryRadio = arrayNomGenre.get(i);
								
									view.setInAnimation(slideLeftIn);
									view.setOutAnimation(slideLeftOut);
									view.showNext();
									
								}
							}
						listRadio();
						
					}
				});
			}
			
		
			
	    //holder adapter list 
		public final class ViewHolder {
			ImageView myImage;
			public ImageView imgCategory;
			public ImageView im3;
			public ImageView imgNext;
			public TextView nameradio;
			public TextView name;
			public TextView typeunselected;
			
		}
			
		@SuppressWarnings("unchecked")
		public void listRadio(){
			// The radio page's list and title are looked up again on each call; the title shows
			// the selected country or genre.
			listRadio =(ListView) this.findViewById(R.id.listViewradio);
			
			//TextView nom country or nom genre
			txSelectedList = (TextView) findViewById(R.id.tx_selecedlistradio);
			txSelectedList.setText(countryRadio);
		
			// New lists replace the old ones, so the adapters created below hold only this
			// selection's radios.
			arraynomRadio = new ArrayList<String>();
			arrayimgstrRadio = new ArrayList<String>();
			arraytypeunselected = new ArrayList<String>();
			
			arraynomRadio.clear();
			arrayimgstrRadio.clear();
			arraytypeunselected.clear();

			
			//radios of the selected country or genre
			if(selectTri == false){
				// Each radio adds one entry to each of the three lists, keeping them aligned by
				// index.
				for ( Radio cRadio: db.getListRadioCountry(countryRadio) ) {
					arraynomRadio.add(cRadio.getNomRadio());
					arrayimgstrRadio.add(cRadio.getImageUrlRadio());
					arraytypeunselected.add(cRadio.getGenreRadio());
					
				}
			}
			else{
				
				for ( Radio cRadio: db.getListRadioGenre(countryRadio) ) {
					arraynomRadio.add(cRadio.getNomRadio());
					arrayimgstrRadio.add(cRadio.getImageUrlRadio());
					arraytypeunselected.add(cRadio.getGenreRadio());
					
				}
			}
			
			
			 //Search in ListRadio
	        ImageButton btSearch = (ImageButton)findViewById(R.id.btsearch);
	        // A match needs the whole search text to equal a radio name exactly, case included.
	        // The first match stores the radio and returns; reaching the last index without one
	        // shows the not-found message. With names A, B, C, the text B matches at i = 1, and D
	        // shows the message at i = 2. With an empty radio list the loop never runs and no
	        // message appears.
	        btSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//Search Name Radio
					if(!myAutoComplete.getText().toString().equals("")){
						for(int i = 0; i < arraynomRadio.size(); i++) {
							//Verification if Name exist
							if(myAutoComplete.getText().toString().equals(arraynomRadio.get(i)) ){

								//Store the selected radio in preferences
								SharedPreferences.Editor prefEditor = sharedPref.edit();
				    			// commit writes synchronously, so the name and both flags are
				    			// saved before TabSample is started.
				    			prefEditor.putString("prefnomradio", arraynomRadio.get(i));
								prefEditor.putBoolean("changed", true);
								prefEditor.putBoolean("Play", true);
				    			prefEditor.commit();
				    			Intent intent = new Intent(ViewRadioList.this, TabSample.class);
								startActivityForResult(intent, 1);
	
								return;
				    		}
							else 
								if(arraynomRadio.size()-1 == i){ 
									Toast.makeText(getBaseContext(),getText(R.string.NameRecheText), Toast.LENGTH_LONG).show();
					    		 }
		        		}
			     	}
					else{ //Search Name Empty
						Toast.makeText(getBaseContext(),R.string.NameNoText, Toast.LENGTH_LONG).show();
			    		}
					}
			});
	        
			//AutoComplete
			myAutoComplete.addTextChangedListener(this);
			@SuppressWarnings("rawtypes")
			ArrayAdapter aa = new ArrayAdapter(
					       this,
					       android.R.layout.simple_dropdown_item_1line, arraynomRadio);
	      
	     // The dropdown suggests names from this selection's radio list only.
	     myAutoComplete.setAdapter(aa);
	     

		
		//Adapter ListViewAll
		LazyAdapter chadapter = new LazyAdapter(this, arrayimgstrRadio, arraynomRadio, arraytypeunselected);
		// LazyAdapter receives image URLs, names and genre labels as parallel lists.
		listRadio.setAdapter(chadapter);
		listRadio.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped index matches itself by reference, so the tapped radio's name is
				// stored and TabSample starts.
				for(int i = 0; i < arraynomRadio.size(); i++){
					if(arraynomRadio.get(i) == arraynomRadio.get(position)){
							//Store the selected radio in preferences
							SharedPreferences.Editor prefEditor = sharedPref.edit();
			    			prefEditor.putString("prefnomradio", arraynomRadio.get(i));
			    			prefEditor.putBoolean("changed", true);
			    			prefEditor.putBoolean("Play", true);
			    			prefEditor.commit();
			    			Intent intent = new Intent(ViewRadioList.this, TabSample.class);
			    			startActivityForResult(intent, 1);
						}
					}
				}
			});
		}
		
	@Override
	protected void onDestroy() {
		// The database opened in onCreate is closed before the process is ended.
		db.close();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}
		
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	 // Back while Play is true sends the user to the home screen instead of finishing this
	    	 // activity; otherwise the activity finishes. Back is consumed either way, and every
	    	 // other key returns false.
	    	 if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    		    boolean etatPlay = sharedPref.getBoolean("Play", false);
	    		if(etatPlay){
	    		        Intent intent = new Intent(Intent.ACTION_MAIN);
	    			    intent.addCategory(Intent.CATEGORY_HOME);
	    			    startActivity(intent);
	    		    }
	    			else{
	    			    finish();
	    		    }
	    		    return true;
	    		}
	    	    return false;
	    	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	
	/**
	 * Enter events, both down and up, are consumed here and only hide the search keyboard; every
	 * other key goes through normal dispatch and its result is returned.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean dispatched = true;

		switch (event.getKeyCode()) {
			
		case KeyEvent.KEYCODE_ENTER:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(myAutoComplete.getWindowToken(), 0);
			break;

		default:
			dispatched = super.dispatchKeyEvent(event);
			break;
		}

			return dispatched;
		}
	
}
