/*
 * Holds a team as a String and reloads on every non-null assignment; a null team is stored without
 * reloading.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;

import com.evdavia.calciolibrary.views.base.BaseLoadingView;

public abstract class BaseTeamView extends BaseLoadingView {
    String currentTeam = null;

    public BaseTeamView(Context context) {
        super(context);
    }

    public void setTeam(String team) {
        currentTeam = team;

        if (team != null) reload();
    }
}
