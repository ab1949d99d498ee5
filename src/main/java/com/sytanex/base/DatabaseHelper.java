/*
 * Creates and versions the app's SQLite file through SQLiteOpenHelper, which calls onCreate when
 * the file does not exist yet and onUpgrade when the stored version is below the one given here.
 */
package com.sytanex.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DatabaseHelper extends SQLiteOpenHelper {
	Context context;

	public DatabaseHelper(Context context) {
		// A plain name keeps the file in the databases folder the device gives this app and user.
		super(context, "RadioDB.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Radio and Favorit share one column layout, so both map onto the same eight-field order
		// in DBAdapter.
		db.execSQL("create table Radio (_id integer primary key autoincrement, Nom text,ImageUrl text,Url text,Site text,Genre text,Pays text,Type text);");
		db.execSQL("create table Favorit (_id integer primary key autoincrement, Nom text,ImageUrl text,Url text,Site text,Genre text,Pays text,Type text);");
		db.execSQL("create table Pays (_id integer primary key autoincrement, Nom text,ImagePays blob);");
		db.execSQL("create table Genre (_id integer primary key autoincrement, Nom text,ImageGenre blob);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Toast.makeText(context,
				"Mise à jour de la Base de données version " + oldVersion
						+ " vers " + newVersion, Toast.LENGTH_SHORT).show();
		// Every table is dropped and rebuilt, so stored favorites and all other rows are lost on
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS Radio");
		db.execSQL("DROP TABLE IF EXISTS Favorit");
		db.execSQL("DROP TABLE IF EXISTS Pays");
		db.execSQL("DROP TABLE IF EXISTS Genre");

		onCreate(db);
	}
}
