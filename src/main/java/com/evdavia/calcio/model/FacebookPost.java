/*
 * A plain holder for a share post's title, description, caption, image and link, all set by the
 * constructor.
 */
package com.evdavia.calcio.model;

public class FacebookPost {
	public String title = null;
	public String description = null;
	public String caption = null;
	public String image = null;
	public String link = null;
	
	public FacebookPost(String title, String image, String link, String caption, String description) {
		this.title = title;
		this.image = image;
		this.link = link;
		this.caption = caption;
		this.description = description;
	}
}
