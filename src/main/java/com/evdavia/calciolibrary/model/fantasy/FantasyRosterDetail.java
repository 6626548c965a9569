/*
 * Jackson binding for one roster's id and name plus a flat list of player refs, each with team and
 * role.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyRosterDetail {

    public RosterInfo roster;
    public ArrayList<RosterPlayerRef> players;

    public static class RosterInfo {
        public String id;
        public String name;
    }

    public static class RosterPlayerRef {
        public TeamRef team;
        public int id;
        public String name;
        /**
         * Starts at -1 so a missing role_id gives ? from getRoleShort, not P.
         */
        @JsonProperty("role_id")
        public int roleId = -1;

        /**
         * Codes 0..3 map to P, D, C, A; any other value, including the -1 default, gives ?.
         */
        public String getRoleShort() {
            switch (roleId) {
                case 0: return "P";
                case 1: return "D";
                case 2: return "C";
                case 3: return "A";
                default: return "?";
            }
        }
    }

    public static class TeamRef {
        public int id;
        public String name;
    }
}
