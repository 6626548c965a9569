/*
 * Holds an error's numeric code and its description.
 */
package com.evdavia.calcio.data;

public class XMLError {
	
	public int code;
	public String description;

}
