/*
 * Pairs a match day with its matches; matches starts as an empty array, not null.
 */
package com.evdavia.calcio.model;

public class CalcioDayResults {

	public CalcioMatchDay matchday = null;
	public CalcioMatch[] matches = null;

	public CalcioDayResults() {
		this.matches = new CalcioMatch[0];
	}


}
