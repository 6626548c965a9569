/*
 * One match from a player's season, with int counters for starts, substitutions, minutes, goals
 * and cards.
 */
package com.evdavia.calciolibrary.model;

@SuppressWarnings("unused")
public class CalcioPlayerSeasonMatch {

	public CalcioMatch match;

	public int starting;
	public int subIn;
	public int subOut;
	public int minutes;
	public int goals;
	public int yellowCards;
	public int redCards;

}
