/*
 * Id-and-name holder that CalcioFantasyRoster uses as its rating source.
 */
package com.evdavia.calciolibrary.model.fantasy;

public class CalcioFantasyRatingSource {

    public String id;
    public String name;

}
