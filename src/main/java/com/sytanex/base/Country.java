/*
 * Holds one row of the Pays table as DBAdapter.getCountry reads it: the row key, the name and the
 * raw image bytes.
 */
package com.sytanex.base;

public class Country{


	
	private int techKey = 0;
	private String nom;
	/**
	 * Stored as the array passed in or read from the blob column, and handed back by the getter
	 * without copying.
	 */
	private byte[] imageCountry;
	
	public Country() {
		
	}

	public Country(int techKey, String nom, byte[] imageCountry) {
		this.techKey = techKey;
		this.nom = nom;
		this.imageCountry = imageCountry;
	}	

	
	public final int getTechKey() {
		return techKey;
	}

	public final void setTechKey(int techKey) {
		this.techKey = techKey;
	}

	public final String getNomCountry() {
		return nom;
	}

	public final void setNomCountry(String nom) {
		this.nom = nom;
	}

	public byte[] getImageCountry() {
		return imageCountry;
	}

	public void setImageCountry(byte[] imageCountry) {
		this.imageCountry = imageCountry;
	}
	

}
