/*
 * Immutable value for one gift box row, built by CommonMethods from the server JSON. link holds
 * the link after decoding, and no field is checked for null.
 */
package com.example.giftlock;

/**
 * One app of the gift box: title, description, icon URL, package name and download link.
 */
public class DataItem
{
	private String title, text, image, pkg, link;

	public DataItem(String title, String text, String image, String pkg, String link)
	{
		this.title = title;
		this.text = text;
		this.image = image;
		this.pkg = pkg;
		this.link = link;
	}

	public String getTitle() { return title; }
	public String getText() { return text; }
	public String getImage() { return image; }
	public String getPkg() { return pkg; }
	public String getLink() { return link; }
}
