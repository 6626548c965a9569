/*
 * Holds one transfer entry as strings, plus an int type that starts at -1.
 */
package com.evdavia.calciolibrary.model;

public class CalcioTeamTransfer {

    public String name = null;
    public String teamId = null;
    public String team = null;
    public String role = null;
    public int type = -1;

    public CalcioTeamTransfer() {
    }

}
