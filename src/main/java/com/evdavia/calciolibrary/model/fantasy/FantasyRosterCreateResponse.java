/*
 * Binds a reply holding only a roster reference with its string id.
 */
package com.evdavia.calciolibrary.model.fantasy;

public class FantasyRosterCreateResponse {

    public RosterRef roster;

    public static class RosterRef {
        public String id;
    }
}
