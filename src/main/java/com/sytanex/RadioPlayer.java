/*
 * Plays one internet radio station chosen elsewhere. The station name comes from shared
 * preferences, its stream URL, site and logo come from the local database, and a static
 * MediaPlayer that outlives any single instance of this screen plays the stream. A static Timer
 * ticks on its own thread into a main-thread handler, and that handler starts an AsyncTask which
 * reads the stream's artist and title into the text views. The play button, the volume buttons,
 * the seek bar and the hardware keys all act on the system music stream. A "Play" preference
 * records whether playback was last started or paused.
 */
package com.sytanex;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanex.base.DBAdapter;
import com.sytanex.base.Radio;
import com.sytanex.image.WebImageView;
import com.sytanex.renderer.BarGraphRenderer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class RadioPlayer extends ActivityGroup {
	
	/**
	 * Created on the main thread, so the runnables that isLoading posts here run on the UI thread.
	 */
	private final Handler handler = new Handler();
	
	public String selectUrlPlay;
	public String urlSiteRadio;
	public String nomRadioselected;
	/**
	 * Read from the "changed" preference in onCreate; when true, isPalyNow starts the saved
	 * station without a tap.
	 */
	public boolean musicChanged;
	public boolean cFavorit;

	/**
	 * Last known music stream level; the seek bar compares its new progress with this value to
	 * choose between raising and lowering the volume.
	 */
	int volume;
	Button btPlay, btRadio, btRadioList, btFavorite;
	private SeekBar playSeekBar;
	TextView txNomRadioPlay;
	TextView txArtiste;
	TextView txTitle;
	WebImageView myImage;
	URL urlradio=null;
	public Radio cRadio;
	MetadataTask task;
	ImageView btVolumeUp, btVolumeDown, btSiteRadio,btAddfavo;
	Chronometer ch;
	AlertDialog.Builder alert,alertErreurSpl;
	/**
	 * Static, so it survives across instances within the process; null means no player exists yet,
	 * and stopPlaying and onDestroy release it and set it back to null.
	 */
	static MediaPlayer player;
	static Timer timer;
	
	DBAdapter db;
	private SharedPreferences sharedPref;

	ProgressDialog progressDialog;
	AudioManager audMgr;
	int btClickPlay;
    ImageView imgRadioPlay;
    /**
     * Timer ticks arrive here from the timer thread, so affMetadata and its AsyncTask start on the
     * main thread; a tick is ignored while there is no player or no stream URL.
     */
    Handler metadataHand = new Handler() {  
		   public void handleMessage(Message msg) {   
			   if(player!=null && selectUrlPlay!=null)
				affMetadata();
		   }   
   };
    
   
   /**
    * Creates the player lazily; a released player has to be set to null first, or it would be
    * handed out again.
    */
   public static MediaPlayer getSingletonObject() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}
   /**
    * Cancels any existing timer, which drops every task scheduled on it, and returns a new one, so
    * each call replaces the refresh schedule instead of adding a second one.
    */
   public static Timer getSingletonTimer() {
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.cancel();
			timer=new Timer();
		}
		return timer;
	} 
   
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    /* Remove title */
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    /* Force portrait orientation */  
	       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    /* Fullscreen for the window */ 
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.viewradio);

        
		playSeekBar = (SeekBar) findViewById(R.id.levelvolume);
		playSeekBar.setMax(15);		

		btPlay = (Button) findViewById(R.id.btnplay);
		ch = (Chronometer)findViewById(R.id.chronometer1);
		btVolumeUp = (ImageView)findViewById(R.id.imgvolumeup);
		btVolumeDown = (ImageView)findViewById(R.id.imgvolumedown);
		txNomRadioPlay = (TextView)findViewById(R.id.tx_nameradioplay);
		myImage = (WebImageView) findViewById(R.id.img_radio_play);
		txArtiste = (TextView)findViewById(R.id.tx_artiste);
		txTitle = (TextView)findViewById(R.id.tx_title);
		btSiteRadio = (ImageView)findViewById(R.id.imsite);
		btAddfavo = (ImageView)findViewById(R.id.imfavo);
		mVisualizerView=(VisualizerView)findViewById(R.id.visualizerView);

		
		alert = new AlertDialog.Builder(this);
		AlertDialog.Builder alertSpl = new AlertDialog.Builder(this);
		alertErreurSpl = new AlertDialog.Builder(this);
		AlertDialog.Builder alertSite = new AlertDialog.Builder(this);
		
        audMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
		volume = audMgr.getStreamVolume(AudioManager.STREAM_MUSIC);	    
		/* Define the prefs file. We are using Private mode so that no one else can access it*/
		sharedPref = this.getSharedPreferences("PREF_FILE_NAME",Context.MODE_PRIVATE); 
		 // The flag is read once and then cleared, so the automatic start in isPalyNow happens
		 // once per change of station.
		 musicChanged = sharedPref.getBoolean("changed", false);
		 nomRadioselected = sharedPref.getString("prefnomradio", null);
		 if(musicChanged){
				SharedPreferences.Editor prefEditor = sharedPref.edit();
				prefEditor.putBoolean("changed", false);
				prefEditor.commit();
			};

			// Runs before the station lookup; it only reflects whether a static player survived
			// from an earlier instance.
			testVolume();

        db = new DBAdapter(this);
        db.open();
        
        
        
    	// With no saved station the screen stays idle, and the buttons that need a station show
    	// the "No channel specified" dialog.
    	if(nomRadioselected!=null){
        		cRadio=db.getRadio(nomRadioselected);
				selectUrlPlay=cRadio.getUrlRadio();
				urlSiteRadio=cRadio.getSiteRadio();
				txNomRadioPlay.setText(nomRadioselected);
				myImage.setImageWithURL(getBaseContext(), cRadio.getImageUrlRadio());
				WebImageView.setDiskCachingDefaultCacheTimeout(3600);
				isPalyNow();
    			
        	}

    	// Starts the 30-second refresh even when no station is chosen; metadataHand filters out
    	// those ticks.
    	tacheRepeated();
				
		// Needs a mobile or wifi connection, then opens the station's page in whatever app handles
		// ACTION_VIEW.
		btSiteRadio.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(testConnection()){
				if(urlSiteRadio!=null){	
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSiteRadio));
				startActivity(intent);
				}
				else{
        	    	alert.setTitle("No channel specified !").setMessage("You have not chosen a channel to stream").setIcon(R.drawable.erreur).show();
        	     }
				
		};};
		});
		btAddfavo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(nomRadioselected!=null){
				cRadio=db.getRadio(nomRadioselected);
				// Favorites are matched by station name: an existing entry shows an alert instead
				// of being inserted a second time.
				cFavorit=db.getFavoriteRecherche(nomRadioselected);
				if(cFavorit==false){
					db.insertFavorite(cRadio.getNomRadio(), cRadio.getImageUrlRadio(), cRadio.getUrlRadio(), cRadio.getSiteRadio(), cRadio.getGenreRadio(), cRadio.getCountryRadio(), cRadio.getTypeRadio());
					Toast toast =Toast.makeText(getBaseContext(),cRadio.getNomRadio()+" "+getString(R.string.Nameajoutsucces),Toast.LENGTH_SHORT);
					toast.show();
				}
				else {
					alert.setTitle(cRadio.getNomRadio()+" "+getString(R.string.Nameexiste)+" !").setIcon(R.drawable.erreur).show();
				}
				
			}
		};});
		// There are three cases. A player that is playing gets paused. A player that exists but is
		// not playing gets its source set again and is resumed, with a 60-second refresh and a
		// restarted chronometer. With no player, a new one is created, prepared asynchronously and
		// polled by isLoading until it plays. Every case writes the "Play" preference.
		btPlay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {	
				if(testConnection()){
					if(nomRadioselected!=null){
						if(player!= null && player.isPlaying()){
							btPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
							pausePlaying();
		            		 SharedPreferences.Editor prefEditor = sharedPref.edit();
		            		 prefEditor.putBoolean("Play", false);
		            		 prefEditor.commit();
		            		// Pausing cancels the metadata refresh and drops the timer, so
		            		// getSingletonTimer builds a new one on resume and the titles stop
		            		// updating while paused.
		            		timer.cancel();
		            		timer=null;
		            	 	ch.stop();
		            	 	btVolumeUp.setEnabled(false);
							btVolumeDown.setEnabled(false);
		    				playSeekBar.setEnabled(false);
		            	 	
						}
						else if(player!= null){
							initializeMediaPlayer(selectUrlPlay);
							btPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
							restartPlaying();
			         			timer=getSingletonTimer();	
			                    // The first tick comes after 500 ms and the next ones every 60000
			                    // ms, twice the period that tacheRepeated uses.
			                    timer.scheduleAtFixedRate(new TimerTache(),500, 60000);
							ch.setBase(SystemClock.elapsedRealtime());
							ch.start();
							SharedPreferences.Editor prefEditor = sharedPref.edit();
							prefEditor.putBoolean("Play", true);
							prefEditor.commit();
							btVolumeUp.setEnabled(true);
							btVolumeDown.setEnabled(true);
		    				playSeekBar.setEnabled(true);	
		    		    	affMetadata();
						}else{
							
							/* Putting the modified value into the prefs*/
							SharedPreferences.Editor prefEditor = sharedPref.edit();
							// Written before the stream is prepared, so it reads true even if
							// preparation later fails.
							prefEditor.putBoolean("Play", true);
							prefEditor.commit();
				    	
							initializeMediaPlayer(selectUrlPlay);
							startPlaying();
							isLoading();
			         		affMetadata();
							}}
					else{
						
						alert.setTitle("No channel specified !").setMessage("You have not chosen a channel to stream").setIcon(R.drawable.erreur).show();
					}}
				
			}
		
		});
		btVolumeUp.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
                audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                // The bar is resynced from the real stream level after each single step.
                playSeekBar.setProgress(audMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		    	        
				}
		});
		btVolumeDown.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
                audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                playSeekBar.setProgress(audMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
				}
		});
		playSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {			
			public void onStopTrackingTouch(SeekBar arg0) {

			}
			public void onStartTrackingTouch(SeekBar arg0) {

			}
			// Each drag moves the stream by a single step whatever the jump size, so dragging
			// from 2 to 10 raises the volume only once; the bar is then forced to the dragged
			// value, not the real volume. The bar set by the code to show the volume moves nothing.
			public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
				if(!fromUser) return;
				if(progress>volume){
					audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					volume=progress;
					}
				else {
					audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);	
					volume=progress;
				}
				playSeekBar.setProgress(volume);	
			}
		});	
	} // Closing OnCreate
		
	//Ajout du visualizer
	private VisualizerView mVisualizerView;
	/**
	 * Green bars, 12 pixels wide and anti-aliased; startPlaying calls this after it links the view
	 * to the player.
	 */
	private void addBarGraphRenderers()
	{
	    Paint paint2 = new Paint();
	    paint2.setStrokeWidth(12f);
	    paint2.setAntiAlias(true);
	    paint2.setColor(Color.GREEN);

	    BarGraphRenderer barGraphRendererTop = new BarGraphRenderer(4, paint2, false);
	    mVisualizerView.addRenderer(barGraphRendererTop);
	}
	
	/**
	 * Checks the mobile and wifi networks only; any other connection counts as offline and shows
	 * the error dialog.
	 */
	public boolean testConnection(){
	    ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either lookup can return null, so each result is checked before its state is read.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without one of the two, such as a wifi-only tablet, has no info for it.
        if((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)){
        	return true;
        }else{
        	alert.setTitle("File Error !").setMessage("Unable to configure network read stream").setIcon(R.drawable.erreur).show();
        	return false;
        }
	}

	/**
	 * A static player that survived from an earlier instance means the stream may still be
	 * running, so the controls are enabled and the pause icon is shown. The volume written back is
	 * the value read moments earlier in onCreate, so the level stays the same.
	 */
	public void testVolume() {
		if(player != null){
    		audMgr.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
    		playSeekBar.setProgress(volume);
    		btPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
			btVolumeUp.setEnabled(true);
			btVolumeDown.setEnabled(true);
			playSeekBar.setEnabled(true);
         }else{
			btVolumeUp.setEnabled(false);
			btVolumeDown.setEnabled(false);		
			playSeekBar.setEnabled(false);
         }
	}
	
	/**
	 * Starts playback only when a station is saved, the "changed" flag was set and a network is
	 * up. Any existing player is stopped and released first, so setDataSource runs on a fresh
	 * player from getSingletonObject.
	 */
	public void isPalyNow(){
    	if (nomRadioselected != null){
    			if(musicChanged){
    				if(testConnection()){
        			if(player != null){
           				stopPlaying();
           			}
           			initializeMediaPlayer(selectUrlPlay);				           			
    				startPlaying();
    				affMetadata();
    				isLoading();
    				}
    		}
    	}
    }
	
	/**
	 * Starts PlayerService with playlist "main" and shuffle on; stopPlaying and pausePlaying stop
	 * that same service.
	 */
	public void playBroadCast(){
		Intent i=new Intent(this, PlayerService.class);
		i.putExtra("EXTRA_PLAYLIST", "main");
		i.putExtra("EXTRA_SHUFFLE", true);
		startService(i);
	}
	
	/**
	 * prepareAsync returns at once. onPrepared later starts playback, resets the bar and launches
	 * the service. onError shows the network dialog and returns true, so the error counts as
	 * handled.
	 */
	private void startPlaying() {
		player.prepareAsync();
		player.setOnPreparedListener(new OnPreparedListener() {
	          public void onPrepared(MediaPlayer mp) {
	        	  player.start();
	  			playSeekBar.setProgress(volume);
				playBroadCast();
			}
	        });
		player.setOnErrorListener(new OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
			 alert.setTitle("File Error !").setMessage("Unable to configure network read stream").setIcon(R.drawable.erreur).show();	
	        	return true;
			}});

		// The visualizer is linked to the current player each time a stream starts, because
		// stopPlaying replaces the player object.
		mVisualizerView.link(player);
		addBarGraphRenderers();
		
	}

	/**
	 * A released player can't be reused, so it is set to null and the next getSingletonObject call
	 * builds a new one.
	 */
	private void stopPlaying() {
		player.stop();
		player.release();
		player = null;

		Intent i=new Intent(this, PlayerService.class);
		stopService(i);
	} 
	/**
	 * An exception from prepareAsync is only printed; start, the bar reset and the service launch
	 * run regardless.
	 */
	private void restartPlaying() {
		try {	
			player.prepareAsync();
		} catch (Exception e){
			e.printStackTrace();
		}
		player.start();
		playSeekBar.setProgress(volume);
		playBroadCast();
	} 
	/**
	 * Does nothing unless the player is playing, so the service is stopped only when a pause
	 * actually happens.
	 */
	private void pausePlaying() {
		if (player.isPlaying()){
		player.pause();
		Intent i=new Intent(this, PlayerService.class);
		stopService(i);
		}
	}
	/**
	 * Source errors are only printed, so callers carry on as if the source had been set.
	 */
	private void initializeMediaPlayer(String stationRadio) {
		player=getSingletonObject();
		   
        try {
        		player.setDataSource(stationRadio);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Polls until the player position passes 0. While it stays at 0, the button shows the loading
	 * icon, the controls are disabled and the check is posted again. Once the position is above 0,
	 * the controls are enabled and the chronometer starts from that moment.
	 */
	private void isLoading() {
		if(player.getCurrentPosition()>0){
			btPlay.setEnabled(true);
	    	ch.setBase(SystemClock.elapsedRealtime());
	    	ch.start();
			btVolumeUp.setEnabled(true);
			btVolumeDown.setEnabled(true);
			playSeekBar.setEnabled(true);
			btPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
		}else{	  
			// Check again shortly until the stream has started
			Runnable notification = new Runnable() {				    	
		        public void run() {
		        	btPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.loading));
		        	btVolumeUp.setEnabled(false);
					btVolumeDown.setEnabled(false);
					playSeekBar.setEnabled(false);
					btPlay.setEnabled(false);
					isLoading();
		        }
		    };
		    // Each check is posted 10 ms after the previous one, on the main-thread handler.
		    handler.postDelayed(notification, 10);
		}
	}
	@Override
	protected void onDestroy() {
		db.close();
		// The static timer's task posts to this screen's handler: it stops with the screen.
		if (timer != null) timer.cancel();
		// With a player present, the visualizer and the player are released and the whole process
		// is killed, which also ends any service and timer threads it runs. super.onDestroy is
		// reached only when there was no player.
		if (player != null) {
    		mVisualizerView.release();
            player.release();
            player = null;
		   // Stop  threads
		   android.os.Process.killProcess(android.os.Process.myPid());
        }
		
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventProcessed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			playSeekBar.setProgress(audMgr
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			eventProcessed = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			playSeekBar.setProgress(audMgr
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			eventProcessed = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			if (player != null && player.isPlaying()) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);}
			else finish();
			eventProcessed = true;
			break;
		}

		return eventProcessed;
	}
	
	/**
	 * When the URL is malformed, urlradio keeps its previous value, which starts out as null, and
	 * a task is still started with it. Each call starts a new task and does not cancel the earlier
	 * ones.
	 */
	public void affMetadata(){
		try {
			this.urlradio = new URL(selectUrlPlay);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}	 
        this.task = new MetadataTask();
		this.task.execute(urlradio);
	}
	
	/**
	 * doInBackground runs off the main thread and returns the StreamMeta even when refreshMeta
	 * fails, since the I/O error is only logged. onPostExecute runs on the main thread.
	 */
	protected class MetadataTask extends AsyncTask<URL,Void,StreamMeta> {
		protected StreamMeta streamMeta;
		@Override
		protected StreamMeta doInBackground( URL... urls ) {
			streamMeta = new StreamMeta( urls[0] );
			try { 
				streamMeta.refreshMeta();
		    } catch (IOException e) {
		    	Log.e(MetadataTask.class.toString(), e.toString());
		    }	
			return streamMeta;
		}
		@Override
		protected void onPostExecute(StreamMeta result) {
		    try { 
		    	// With no artist known, the station name fills the artist line and the title is
		    	// cleared.
		    	if(streamMeta.getArtist()==null){
		    		txArtiste.setText(nomRadioselected);	
		    		txTitle.setText("");	}
		    	else{
		    	 txArtiste.setText(streamMeta.getArtist());	
		    	 txTitle.setText( streamMeta.getTitle());
		    	}
		    } catch (IOException e) {
		    	Log.e(MetadataTask.class.toString(), e.getMessage());
		    }
		}
	}	
	
	public void tacheRepeated() {
		 timer=getSingletonTimer();
	 	// The first tick comes after 500 ms, then one every 30000 ms; getSingletonTimer has
	 	// already cancelled any previous schedule.
	 	timer.scheduleAtFixedRate(new TimerTache(),500, (1000*30));
		}
	/**
	 * Runs on the Timer's own thread, so it only sends an empty message and leaves all view work
	 * to metadataHand.
	 */
	private class TimerTache extends TimerTask {
		@Override
		public void run() {
			metadataHand.sendEmptyMessage(0);	
		}
	}
	
}
