/*
 * A named group of teams, with a list of strings held in teamFeatures.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioTeamsSection {

    public String name;
    public CalcioTeam[] teams;
    public ArrayList<String> teamFeatures;

    public CalcioTeamsSection() {
        super();
    }

}
