/*
 * Plain holder for a match video's id, title and three URLs.
 */
package com.evdavia.calciolibrary.model;

public class CalcioMatchVideo {
	public String id = null;
	public String title = null;
	public String url = null;
	public String mobileUrl = null;
	public String thumbnailUrl = null;
}
