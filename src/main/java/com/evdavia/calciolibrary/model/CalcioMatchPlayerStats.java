/*
 * Pairs a player with numeric statistics stored under string keys.
 */
package com.evdavia.calciolibrary.model;

import java.util.HashMap;

public class CalcioMatchPlayerStats {

	public CalcioPlayer player;
	public HashMap<String, Number> stats;
	
}
