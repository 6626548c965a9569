/*
 * Pairs a team with numeric statistics stored under string keys.
 */
package com.evdavia.calciolibrary.model;

import java.util.HashMap;

public class CalcioMatchTeamStats {

	public CalcioTeam team;
	public HashMap<String, Number> stats;
	
}
