/*
 * Holds one row of the Favorit table: its key plus name, image address, stream address, site,
 * genre, country and type as text. DBAdapter.getListFavorite fills it through the full constructor
 * in column order; the no-argument constructor leaves the key at 0 and every text field null.
 */
package com.sytanex.base;

public class Favorite{

	
	
	/**
	 * Stays 0 unless set; stored rows get autoincrement keys from 1 upward.
	 */
	private int techKey = 0;
	private String nom;
	private String imageUrl;
	private String url;
	private String site;
	private String genre;
	private String pays;
	private String type;
	
	public Favorite() {
		
	}

	/**
	 * Arguments follow the Favorit column order, so swapping two String arguments compiles but
	 * stores values under the wrong fields.
	 */
	public Favorite(int techKey, String nom, String imageUrl, String url, String site, String genre, String pays, String type) {
		this.techKey = techKey;
		this.nom = nom;
		this.imageUrl = imageUrl;
		this.url = url;
		this.site = site;
		this.genre = genre;
		this.pays = pays;
		this.type = type;
	}

	public final int getTechKey() {
		return techKey;
	}

	public final void setTechKey(int techKey) {
		this.techKey = techKey;
	}

	public final String getNomFavorit() {
		return nom;
	}

	public final void setNomFavorit(String nom) {
		this.nom = nom;
	}

	public final String getImageUrlFavorit() {
		return imageUrl;
	}

	public final void setImageUrlFavorit(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public final String getUrlFavorit() {
		return url;
	}

	public final void setUrlFavorit(String url) {
		this.url = url;
	}
	
	public final String getSiteFavorit() {
		return site;
	}

	public final void setSiteFavorit(String site) {
		this.site = site;
	}
	
	public final String getGenreFavorit() {
		return genre;
	}

	public final void setGenreFavorit(String genre) {
		this.genre = genre;
	}
	
	public final String getPaysFavorit() {
		return pays;
	}

	public final void setPaysFavorit(String pays) {
		this.pays = pays;
	}

	public final String getTypeFavorit() {
		return type;
	}

	public final void setTypeFavorit(String type) {
		this.type = type;
	}
}
