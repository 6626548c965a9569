/*
 * Scorer row of a standings table, filled by Jackson; every value stays a string, and the JSON key
 * team_id fills teamId.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class CalcioStandingScorer {

    public String id;
    public String name;
    @JsonProperty("team_id")
    public String teamId;
    public String team;
    public String goals;
    public String position;

    public CalcioStandingScorer() {
    }

}
