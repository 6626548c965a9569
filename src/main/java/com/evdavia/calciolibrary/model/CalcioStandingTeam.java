/*
 * Team row of a standings table, filled by Jackson with mostly string values, plus two nested
 * holders for outcomes and for named groups of teams. Short JSON keys map through JsonProperty,
 * and pro_color goes through a setter that turns it into an Android color int.
 */
package com.evdavia.calciolibrary.model;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class CalcioStandingTeam {

    public String id;
    public String name;
    public String points;

    public String goals;
    @JsonProperty("goals_f")
    public String goalsFor;
    @JsonProperty("goals_a")
    public String goalsAgainst;
    public String won;
    public String tied;
    public String lost;

    public String played;
    public String form;
    public String position;

    public int start;

    @JsonProperty("pro_id")
    public String promotionId;
    @JsonProperty("pro_label")
    public String promotionLabel;
    public Integer promotionColor;

    public CalcioStandingTeam() {
    }

    /**
     * Jackson routes pro_color here; the value arrives without a leading #, so one is prefixed
     * before parsing, e.g. ff0000 becomes #ff0000 and then opaque red 0xFFFF0000. Color.parseColor
     * throws IllegalArgumentException for text it cannot read.
     */
    @JsonProperty("pro_color")
    public void setPromotionColr(String colorString) {
        this.promotionColor = Color.parseColor("#" + colorString);
    }

    public static class CalcioStandingOutcome {

        public String id;
        public String label;
        public Integer color;

        public CalcioStandingOutcome(String id, String label, Integer color) {
            super();
            this.id = id;
            this.label = label;
            this.color = color;
        }

    }

    public static class CalcioStandingTeamGroup {

        public String name;
        public CalcioStandingTeam[] teams;

    }

}
