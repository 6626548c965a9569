/*
 * Starts the two team-summary downloads: each builds an object-mode JSONLoader for the team's
 * plain or versioned summary URL and hands the parsed response to the caller's JSONHandler through
 * startLoader.
 */
package com.evdavia.calciolibrary.views.team.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.URLFactory;

public class TeamRepository extends JSONLoaderRepository {

    public void getTeamSummary(CalcioTeam team, JSONHandler jsonHandler) {
        startLoader(new JSONLoader(URLFactory.getTeamSummaryURL(team), jsonHandler, JSONLoader.MODE_OBJECT));
    }

    /**
     * Used for the second pass; the handler given here is the same one that received the plain
     * summary.
     */
    public void getTeamSummaryVersioned(CalcioTeam team, JSONHandler jsonHandler) {
        startLoader(new JSONLoader(URLFactory.getTeamSummaryVersionedURL(team), jsonHandler, JSONLoader.MODE_OBJECT));
    }
}
