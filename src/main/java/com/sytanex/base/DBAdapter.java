/*
 * Reads and writes the app's SQLite tables through a DatabaseHelper and turns each row into a
 * Country, Genre, Radio or Favorite object. Every read method fetches the database from the helper
 * itself, stores it in the shared db field and closes its cursor before returning, so reads work
 * without a prior open(). insertFavorite, supprimerCarte and close use db as it stands, so open()
 * or a read method must have run first. Column values are read by position, which relies on the
 * column order laid down in DatabaseHelper.onCreate.
 */
package com.sytanex.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBAdapter {
	/**
	 * Shared by all methods; null until open() or a read method assigns it.
	 */
	SQLiteDatabase db;
	Context context;
	DatabaseHelper DBHelper;

	public DBAdapter(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(context);
	}
	
	public DBAdapter open() {
        db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	/**
	 * Returns every Pays row in table order, or an empty list when the table has no rows.
	 */
	public ArrayList<Country> getCountry() {
        db = DBHelper.getWritableDatabase();
        ArrayList<Country> output = new ArrayList<Country>();
        
        Cursor cursorResults = db.query("Pays", null, null, null, null, null, null);

        if ((cursorResults != null) && (cursorResults.moveToFirst())) {
            do 
            {
            	 // Positions 0 to 2 are _id, Nom and ImagePays as created by DatabaseHelper, since
            	 // the query asks for all columns.
            	 int techKey = cursorResults.getInt(0);
                 String nom = cursorResults.getString(1);
                 byte[] image = cursorResults.getBlob(2);
    	
            	Country cCountry = new Country(techKey, nom, image);
            	output.add(cCountry);

            } while (cursorResults.moveToNext());
        }
        cursorResults.close();
		return output;
	}

	/**
	 * Same row walk as getCountry over the Genre table, whose third column holds the image blob.
	 */
	public ArrayList<Genre> getGenre() {
        db = DBHelper.getWritableDatabase();
        ArrayList<Genre> output = new ArrayList<Genre>();

        Cursor cursorResults = db.query("Genre", null, null, null, null, null, null);

        if ((cursorResults != null) && (cursorResults.moveToFirst())) {
        	do {
        		int techKey = cursorResults.getInt(0);
        		String nom = cursorResults.getString(1);
        		byte[] image = cursorResults.getBlob(2);
        		
        		Genre cGenre = new Genre(techKey, nom, image);
        		output.add(cGenre);
        	} while (cursorResults.moveToNext());
        }

        cursorResults.close();
        return output;
	}
	
	/**
	 * Lists radios whose Pays value equals selectchoix exactly; the value is bound as a query
	 * argument rather than pasted into the SQL text. The explicit column array fixes the positions
	 * read below, for example position 6 is Pays.
	 */
	public ArrayList<Radio> getListRadioCountry(String selectchoix) {
        db = DBHelper.getWritableDatabase();
        ArrayList<Radio> output = new ArrayList<Radio>();
        
        String[] colonnesARecup = new String [] {"_id", "Nom", "ImageUrl", "Url", "Site", "Genre", "Pays", "Type"};
        Cursor cursorResults = db.query("Radio", colonnesARecup,"Pays=?",new String[]{selectchoix}, null, null, null);

        if ((cursorResults != null) && (cursorResults.moveToFirst())) {
        	do {
        		int techKey = cursorResults.getInt(0);
        		String nom = cursorResults.getString(1);
        		String imageurl = cursorResults.getString(2);
        		String url = cursorResults.getString(3);
        		String site = cursorResults.getString(4);
        		String genre = cursorResults.getString(5);
        		String country = cursorResults.getString(6);
        		String type = cursorResults.getString(7);        		
        		
        		Radio rad = new Radio(techKey, nom, imageurl, url, site , genre, country , type);
        		output.add(rad);
        	} while (cursorResults.moveToNext());
        }

        cursorResults.close();
        return output;
	}	

	/**
	 * Same as getListRadioCountry but filters on the Genre column.
	 */
	public ArrayList<Radio> getListRadioGenre(String selectchoix) {
        db = DBHelper.getWritableDatabase();
        ArrayList<Radio> output = new ArrayList<Radio>();
        
        String[] colonnesARecup = new String [] {"_id", "Nom", "ImageUrl", "Url", "Site", "Genre", "Pays", "Type"};
        Cursor cursorResults = db.query("Radio", colonnesARecup,"Genre=?",new String[]{selectchoix}, null, null, null);

        if ((cursorResults != null) && (cursorResults.moveToFirst())) {
        	do {
        		int techKey = cursorResults.getInt(0);
        		String nom = cursorResults.getString(1);
        		String imageurl = cursorResults.getString(2);
        		String url = cursorResults.getString(3);
        		String site = cursorResults.getString(4);
        		String genre = cursorResults.getString(5);
        		String country = cursorResults.getString(6);
        		String type = cursorResults.getString(7);        		
        		
        		Radio rad = new Radio(techKey, nom, imageurl, url, site , genre, country , type);
        		output.add(rad);
        	} while (cursorResults.moveToNext());
        }

        cursorResults.close();
        return output;
	}
	
	/**
	 * Looks up a radio by exact name and copies only the first matching row. With no match the
	 * result is a Radio whose key is 0 and whose fields are all null; stored rows never have key 0
	 * because autoincrement keys start at 1.
	 */
	public Radio getRadio(String nomradio) {
		db = DBHelper.getWritableDatabase();
		Radio rad = new Radio(0, null, null, null , null , null , null ,null);

		String[] colonnesARecup = new String[] { "_id", "Nom", "ImageUrl", "Url", "Site", "Genre", "Pays", "Type" };
		Cursor cursorResults = db
				.query("Radio", colonnesARecup, "Nom=?", new String[] {nomradio},null, null, null);

		if (cursorResults != null) {
			if (cursorResults.moveToFirst()) {
				rad.setTechKey(cursorResults.getInt(0));
				rad.setNomRadio(cursorResults.getString(1));
				rad.setImageUrlRadio(cursorResults.getString(2));
				rad.setUrlRadio(cursorResults.getString(3));
				rad.setSiteRadio(cursorResults.getString(4));
				rad.setGenreRadio(cursorResults.getString(5));
				rad.setCountryRadio(cursorResults.getString(6));
				rad.setTypeRadio(cursorResults.getString(7));
				
				cursorResults.close();
			}
		} else {
			rad = null;
		}
		cursorResults.close();
		return rad;
	}	
	
	/**
	 * Returns every Favorit row; positions 0 to 7 follow the Favorit column order, which matches
	 * the Radio table's.
	 */
	public ArrayList<Favorite> getListFavorite() {
        db = DBHelper.getWritableDatabase();
        ArrayList<Favorite> output = new ArrayList<Favorite>();

        Cursor cursorResults = db.query("Favorit", null, null, null, null, null, null);

        if ((cursorResults != null) && (cursorResults.moveToFirst())) {
        	do {
        		int techKey = cursorResults.getInt(0);
        		String nom = cursorResults.getString(1);
        		String imgurl = cursorResults.getString(2);
        		String url = cursorResults.getString(3);
        		String site = cursorResults.getString(4);
        		String genre = cursorResults.getString(5);
        		String country = cursorResults.getString(6);
        		String type = cursorResults.getString(7);
        		
        		Favorite cFavorite = new Favorite(techKey, nom,imgurl,url,site,genre,country,type);
        		output.add(cFavorite);
        	} while (cursorResults.moveToNext());
        }
        cursorResults.close();
        return output;
	}
	
	/**
	 * Reports whether at least one Favorit row has exactly this name; only whether a row exists
	 * matters, and no row data is returned.
	 */
	public boolean getFavoriteRecherche(String nomradio) {
		boolean etat = false;
		db = DBHelper.getWritableDatabase();
		

		String[] colonnesARecup = new String[] { "_id", "Nom", "ImageUrl", "Url", "Site", "Genre", "Pays", "Type" };
		Cursor cursorResults = db
				.query("Favorit", colonnesARecup, "Nom=?", new String[] {nomradio},null, null, null);

		if (cursorResults != null) {
			if (cursorResults.moveToFirst()) {
				etat = true;
			}
		} else {
			etat = false;
		}
		cursorResults.close();
		return etat;
	}
	
	/**
	 * Adds a Favorit row; _id is left out so SQLite assigns the next autoincrement key. The value
	 * insert returns, the new row id or -1 on failure, is not passed back to the caller.
	 */
	public void insertFavorite(String nom, String urlImage, String urlradio, String siteRadio, String genre, String pays, String type) {
		ContentValues values = new ContentValues();
		
		values.put("Nom", nom);
		values.put("ImageUrl", urlImage);
		values.put("Url", urlradio);
		values.put("Site", siteRadio);
		values.put("Genre", genre);
		values.put("Pays", pays);
		values.put("Type", type);
		
		db.insert("Favorit", null, values);
	}

	public boolean supprimerCarte(long id) {
		// True only when at least one row with this _id was removed; the id is a long, so
		// concatenation yields a plain numeric clause such as _id=12.
		return db.delete("Favorit", "_id=" + id, null) > 0;
	}		
}
