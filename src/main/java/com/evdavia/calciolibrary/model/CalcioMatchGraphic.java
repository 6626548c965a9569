/*
 * Shareable graphic for a match, with image URL, text and share URL; Jackson and Gson both map the
 * image_url and share_url keys onto the camel-case fields.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class CalcioMatchGraphic {
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// variables
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public String id = null;
	@JsonProperty("image_url")
	@SerializedName("image_url")
	public String imageURL = null;
	public String text = null;
	public CalcioMatch match = null;
	@JsonProperty("share_url")
	@SerializedName("share_url")
	public String shareURL = null;
}
