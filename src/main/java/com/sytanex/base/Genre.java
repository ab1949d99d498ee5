/*
 * Holds one row of the Genre table as DBAdapter.getGenre reads it: key, name and image bytes.
 */
package com.sytanex.base;

public class Genre{

	
	
	private int techKey = 0;
	private String nom;
	private byte[] imageGenre;
	
	public Genre() {
		
	}

	/**
	 * The byte array is stored as given, without copying, so later changes to it show through
	 * getImageGenre.
	 */
	public Genre(int techKey, String nom, byte[] imageGenre) {
		this.techKey = techKey;
		this.nom = nom;
		this.imageGenre = imageGenre;
	}	

	public final int getTechKey() {
		return techKey;
	}

	public final void setTechKey(int techKey) {
		this.techKey = techKey;
	}

	public final String getNomGenre() {
		return nom;
	}

	public final void setNomGenre(String nom) {
		this.nom = nom;
	}

	public byte[] getImageGenre() {
		return imageGenre;
	}

	public void setImageGenre(byte[] imageGenre) {
		this.imageGenre = imageGenre;
	}
	

}
