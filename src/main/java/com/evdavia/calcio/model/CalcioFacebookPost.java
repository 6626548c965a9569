/*
 * A FacebookPost preset with the app's site as link and caption; the two-argument constructor also
 * supplies the app's default icon image.
 */
package com.evdavia.calcio.model;

public class CalcioFacebookPost extends FacebookPost {
	
	public CalcioFacebookPost(String title, String image, String description) {
		super(title, image, "http://www.calcioapp.example", "www.calcioapp.example", description);
	}
	
	public CalcioFacebookPost(String title, String description) {
		this(title, "http://www.calcioapp.example/m/wrt/soccer/images/icon_italiansoccer.png", description);
	}

}
