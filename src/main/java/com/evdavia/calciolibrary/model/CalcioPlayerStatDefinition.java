/*
 * Describes one player stat bound from JSON, and uses its role filter to decide whether the stat
 * is hidden for a given player.
 */
package com.evdavia.calciolibrary.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CalcioPlayerStatDefinition {
    private static final String TAG = "CalcioPlayerStatDefinit";

    public String name;
    public String code;
    @JsonProperty("code_profile")
    public String codeProfile;
    @JsonProperty("code_matchstats")
    public String codeMatchStats;
    @JsonProperty("code_total")
    public String codeTotal;
    public boolean fixed;
    @JsonProperty("team_fixed")
    public boolean teamFixed;
    @JsonProperty("negative")
    public boolean negative;
    @JsonProperty("role_filter")
    public String roleFilter;
    public boolean summary;

    /**
     * Hides the stat when the player's roleId text is absent from roleFilter, or when it is
     * present and the filter starts with '!'. For example, "1,2" hides roleId 3, and "!1" hides
     * roleId 1. A null or empty filter hides nothing.
     */
    public boolean isPlayerFiltered(CalcioPlayer player) {

        Log.d(TAG, "isPlayerFiltered: " + code + ": " + roleFilter + ", " + player.roleId);

        if (roleFilter != null && roleFilter.length() > 0) {
            boolean missing = roleFilter.indexOf(String.valueOf(player.roleId)) == -1;
            // a leading '!' inverts the filter
            boolean not = roleFilter.indexOf('!') == 0;
            boolean hide = not ? !missing : missing;
            return hide;
        }

        return false;
    }
}
