/*
 * Holds one row of the Radio table, its eight columns in the order DBAdapter reads them. The list
 * queries build it through the full constructor, while DBAdapter.getRadio starts from an empty
 * instance and fills it with the setters, leaving key 0 and nulls when no row matches.
 */
package com.sytanex.base;

public class Radio{

	
	
	private int techKey = 0;
	private String nom;
	private String imageUrl;
	private String url;
	private String site;
	private String genre;
	/**
	 * Holds the text of the Pays column, the same value getListRadioCountry filters on.
	 */
	private String country;
	private String type;
	
	public Radio() {
		
	}

	/**
	 * Arguments follow the Radio column order; all text arguments are Strings, so the compiler
	 * does not check their order.
	 */
	public Radio(int techKey, String nom, String imageUrl, String url, String site, String genre, String country, String type) {
		this.techKey = techKey;
		this.nom = nom;
		this.imageUrl = imageUrl;
		this.url = url;
		this.site = site;
		this.genre = genre;
		this.country = country;
		this.type = type;
	}	
	
	public final int getTechKey() {
		return techKey;
	}

	public final void setTechKey(int techKey) {
		this.techKey = techKey;
	}

	public final String getNomRadio() {
		return nom;
	}

	public final void setNomRadio(String nom) {
		this.nom = nom;
	}

	public final String getImageUrlRadio() {
		return imageUrl;
	}

	public final void setImageUrlRadio(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public final String getUrlRadio() {
		return url;
	}

	public final void setUrlRadio(String url) {
		this.url = url;
	}
	
	public final String getSiteRadio() {
		return site;
	}

	public final void setSiteRadio(String site) {
		this.site = site;
	}
	
	public final String getGenreRadio() {
		return genre;
	}

	public final void setGenreRadio(String genre) {
		this.genre = genre;
	}
	
	public final String getCountryRadio() {
		return country;
	}

	public final void setCountryRadio(String country) {
		this.country = country;
	}

	public final String getTypeRadio() {
		return type;
	}

	public final void setTypeRadio(String type) {
		this.type = type;
	}
}
