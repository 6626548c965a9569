/*
 * Holds one commentary entry of a match as strings (id, text, type, minute, video and HTML links),
 * which Parceler can put into a Parcel.
 */
package com.evdavia.calciolibrary.model;

import org.parceler.Parcel;

@Parcel
public class CalcioMatchCommentary {
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// variables
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public String videoUrl;
	public String htmlUrl;
	public String htmlCta;
	public String id;
	public String text;
	public String type;
	public String minute;
}
