/*
 * Groups everything shown about one player: core info, per-league stat maps, a career tree of
 * years, teams and seasons, transfers and HTML embeds. The nested classes are plain JSON targets.
 * Only Transfer has logic: its setters setDate, setTs and setType fill derived fields, and its
 * formatted methods turn them into display strings.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CalcioPlayerData {

    public CalcioPlayer info;
    public ArrayList<CalcioLeaguePlayerStats> stats;
    public CalcioPlayerCareer career;
    public CalcioPlayerTransfers transfers;
    public HashMap<String, HTMLEmbed> embeds;
    public String socialTwitter;
    public String instagramPostId;

    public static class CalcioPlayerStat {
        public String id;

        public Number value;
    }

    public static class CalcioLeaguePlayerStats {
        public String label;
        public HashMap<String, Number> stats;
        public HashMap<String, Number> performanceStats;
    }

    public static class CalcioPlayerCareer {
        public boolean statsAvailable;
        public CalcioPlayerCareerYear[] years;
    }

    public static class CalcioPlayerCareerYear {
        public String year;
        public CalcioPlayerCareerTeam[] teams;
    }

    public static class CalcioPlayerCareerTeam {
        public String id;
        public String name;
        public String played;
        public String goals;
        public String yellowCards;
        public String redCards;
        public ArrayList<CalcioPlayerCareerTeamSeason> seasons;

        /**
         * Starts with an empty seasons list, so callers can add to it without a null check.
         */
        public CalcioPlayerCareerTeam()  {
            this.seasons = new ArrayList<>();
        }
    }

    public static class CalcioPlayerCareerTeamSeason {
        public String id;
        public String name;
        public String played;
        public String goals;
        public String yellowCards;
        public String redCards;
        public CalcioCompetition competition;
    }

    public static class CalcioPlayerTransfers {
        public ArrayList<Transfer> data;

        public CalcioPlayerTransfers() {
            this.data = new ArrayList<>();
        }

        /**
         * Returns true at the first transfer with a positive value; an empty list gives false.
         */
        public boolean hasValues() {
            for(Transfer t : data) {
                if(t.value > 0) {
                    return true;
                }
            }
            return false;
        }

        public static class Transfer {
            public CalcioPlayer player;
            @JsonProperty("from")
            public CalcioTeam fromTeam;
            @JsonProperty("to")
            public CalcioTeam toTeam;
            public long value;
            public String transferDate;
            public String year;
            public String type;
            public boolean isTransfer;
            public Date fromDate;

            /**
             * Prefers the timestamp date, formatted in the default locale's medium style, and
             * falls back to the string built by setDate.
             */
            public String formattedDate() {
                if (fromDate != null) {
                    DateFormat dateFormatShort = DateFormat.getDateInstance();
                    return dateFormatShort.format(fromDate);

                } else {
                    return transferDate;
                }
            }

            public String formattedType() {
                return type;
            }

            /**
             * Shows the amount in millions after the currency sign. For 2,500,000, dividing by
             * 1,000,000 gives 2.5, so the text ends in "2.5M". Zero or a negative value gives an
             * empty string.
             */
            public String formattedValue() {
                if (value > 0)
                    return "\u20ac " + (value / 1000000F) + "M";
                else
                    return "";
            }

            /**
             * Splits on dashes, so "aaaa-bb" gives year "aaaa" and transferDate "bb-aaaa". Parts
             * after the second are dropped. Without a dash, both fields take the whole string, and
             * null leaves both unchanged.
             */
            public void setDate(String inDate) {
                if (inDate != null) {
                    String[] dateComponents = inDate.split("-");
                    year = dateComponents[0];
                    if (dateComponents.length > 1) {
                        transferDate = dateComponents[1];
                        transferDate += "-" + dateComponents[0];
                    } else
                        transferDate = inDate;
                }
            }

            /**
             * The JSON value is in seconds and is multiplied by 1000 for Date.
             */
            public void setTs(long ts) {
                fromDate = new Date(ts * 1000);
            }

            /**
             * isTransfer is true only for the exact text "transfer"; a null type throws.
             */
            public void setType(String inType) {
                type = inType;
                isTransfer = (type.compareTo("transfer") == 0);
            }

            @Override
            public String toString() {
                return "Transfer{" +
                    "player=" + player +
                    ", fromTeam=" + fromTeam +
                    ", toTeam=" + toTeam +
                    ", value=" + value +
                    ", transferDate='" + transferDate + '\'' +
                    ", year='" + year + '\'' +
                    ", type='" + type + '\'' +
                    ", isTransfer=" + isTransfer +
                    '}';
            }
        }
    }
}
