/*
 * A player's name and shirt number as strings; the constructor leaves flags and flagMinutes unset.
 */
package com.evdavia.calcio.model;

public class CalcioPlayer {
	
	public String name;
	public String shirtNumber;
	public String[] flags;
	public String[] flagMinutes;
	
	public CalcioPlayer(String name, String number) {
		this.name = name;
		this.shirtNumber = number;
	}

}
