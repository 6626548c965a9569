/*
 * A team with name, id and players; only the name is set at construction.
 */
package com.evdavia.calcio.model;

public class CalcioTeam {
	
	public String name;
	public String id;
	public CalcioPlayer[] players;
	
	public CalcioTeam(String name) {
		this.name = name;
	}
	
	public String getFormattedName() {
		// Upper-cases the first character and lower-cases the rest, e.g. "tEAM" gives "Team"; an
		// empty name throws.
		return new StringBuilder(this.name.substring(0, 1).toUpperCase()).append(this.name.substring(1).toLowerCase()).toString();
	}

}
