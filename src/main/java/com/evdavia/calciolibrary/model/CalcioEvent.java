/*
 * Plain data for one match event: ids and timing as strings, the team, the acting player and the
 * sub-off and sub-on players.
 */
package com.evdavia.calciolibrary.model;

public class CalcioEvent {

    public String eventId;
    public int typeId;
    public String minute;
    public String second;
    public String goalType;
    public String periodId;
    public CalcioTeam team;
    public CalcioMatchPlayer player;
    public CalcioMatchPlayer subOffPlayer;
    public CalcioMatchPlayer subOnPlayer;
}
