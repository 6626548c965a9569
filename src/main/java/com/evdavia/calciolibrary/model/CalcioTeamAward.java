/*
 * Plain holder for an award's name, count and years, all strings defaulting to null.
 */
package com.evdavia.calciolibrary.model;

public class CalcioTeamAward {

    public String name = null;
    public String count = null;
    public String years = null;

    public CalcioTeamAward() {
    }

}
