/*
 * One bracket slot: a match, a second-leg match, and the id of the next match.
 */
package com.evdavia.calciolibrary.model;

public class CalcioBracketMatch {
    public CalcioMatch match;
    public CalcioMatch secondLegMatch;
    public String nextMatchId;
}
