/*
 * Immutable holder for one list row's image URL, title and time strings, all fixed in the
 * constructor and read back unchanged through the three getters, since no setters exist.
 */
package com.norvevia.ui_help;

/**
 * 列表条目项配图对象
 * 
 */
public class ImageAndText {
	private String imageUrl;
	private String title_text;
	private String time_text;
	public ImageAndText(String imageUrl,String title_text,String time_text){
		this.imageUrl = imageUrl;
		this.title_text = title_text;
		this.time_text  = time_text;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getTitle_text() {
		return title_text;
	}
	public String getTime_text() {
		return time_text;
	}

}
