/*
 * Wraps one match as a news section by passing "match", the match id and "Partita" to the parent
 * constructor; a null match throws NullPointerException.
 */
package com.evdavia.calciolibrary.model;

public class CalcioMatchNewsSection extends CalcioNewsSection {

	public CalcioMatch match = null;
	
	public CalcioMatchNewsSection(CalcioMatch inMatch) {
		super("match", inMatch.id, "Partita");
		match = inMatch;
	}
	
}
