/*
 * A scorer's player name and the goal minute, both as strings.
 */
package com.evdavia.calcio.model;

public class CalcioScorer {
	
	public String player;
	public String minute;

}
