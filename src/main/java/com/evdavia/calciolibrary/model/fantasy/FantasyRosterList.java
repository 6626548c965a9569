/*
 * Jackson binding for a list of rosters, each holding only an id and a name.
 */
package com.evdavia.calciolibrary.model.fantasy;

import java.util.ArrayList;

public class FantasyRosterList {

    public ArrayList<Roster> rosters;

    public static class Roster {
        public String id;
        public String name;
    }
}
