/*
 * Holds one rating line, with all nine fields kept as the strings that were parsed, and has no
 * logic.
 */
package com.evdavia.calciolibrary.model;

public class CalcioPlayerVote {

    public String voto;
    public String goal;
    public String assist;
    public String ammonizioni;
    public String espulsioni;
    public String autogoal;
    public String rigori;
    public String rigoriParati;
    public String rigoriSbagliati;
}
