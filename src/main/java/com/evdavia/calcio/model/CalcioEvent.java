/*
 * One match event: its type id, team, player or substitution pair, goal type, and time as minute,
 * second and period strings.
 */
package com.evdavia.calcio.model;

public class CalcioEvent {

	public String eventId;
	public int typeId;
	public CalcioTeam team;
	public CalcioPlayer player;
	public CalcioPlayer subOffPlayer, subOnPlayer;
	public String goalType;
	public String minute;
	public String second;
	public String periodId;

}
