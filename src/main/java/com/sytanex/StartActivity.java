/*
 * Shows a splash layout for 2000 ms, then opens TabSample and finishes itself, so Back does not
 * return to the splash. On a run where no RadioDB.db exists in the app's database folder, it first
 * copies the bundled asset of that name there, 1024 bytes at a time.
 */
package com.sytanex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.sytanex.base.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartActivity extends Activity{

	private final int Display_lenght = 2000;
	DBAdapter db;
	private String DB_NAME = "RadioDB.db";
	private String DB_PATH;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) //method called by system
	{
		super.onCreate(savedInstanceState);
		/* Remove title */
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    /* Force portrait orientation */  
	       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    /* Fullscreen for the window */ 
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.start); 
		// Built from the parent of getDatabasePath, so the copy lands in the folder where the
		// app's databases are kept.
		DB_PATH = getBaseContext().getDatabasePath(DB_NAME).getParent() + "/";
		
		File f=new File(DB_PATH+DB_NAME);
        if(!f.exists()){ 
			
		db = new DBAdapter(getBaseContext());
        db.open();
		try {
			InputStream myInput = getBaseContext().getAssets().open(DB_NAME);
			String outFileName = DB_PATH +DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which ends the loop.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
			} catch (IOException e) {
					e.printStackTrace();
					// A partial copy is not kept as the station database.
					f.delete();
				}
		db.close();
        }
        
		// The delay is counted from the end of onCreate, so on a first run it starts only after
		// the copy has finished.
		new Handler().postDelayed(new Runnable() {			@Override
			public void run() {
                Intent mainintent=new Intent(StartActivity.this,TabSample.class);
                StartActivity.this.startActivity(mainintent);
                StartActivity.this.finish();
            }
        }, Display_lenght);

	}
}
