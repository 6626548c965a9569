/*
 * Builds standings requests for a competition and hands each one to the inherited loader, passing
 * the caller's handler through unchanged so parsing stays with the caller. Each method picks a URL
 * from URLFactory and a JSONLoader mode.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.URLFactory;

public class TeamStandingsRepository extends JSONLoaderRepository {

    public void getStandings(CalcioCompetition league, String type, JSONHandler handler) {
        // With a null type or league nothing is started, so the handler is never called.
        if (type != null && league != null) {
            // The form type is fetched from the total URL; e.g. type form requests the same URL as
            // total.
            if (type.compareTo("form") == 0) type = "total";
            startLoader(new JSONLoader(
                    URLFactory.getExtendedStandingsURL(league, type),
                    handler, JSONLoader.MODE_RAW));
        }
    }

    public void getLegacyStandings(CalcioCompetition league, JSONHandler handler) {
        // This is the array mode, unlike the raw mode of the other two requests, so the handler
        // must implement handleJSONArray.
        startLoader(new JSONLoader(
                URLFactory.getStandingsURL(league),
                handler, JSONLoader.MODE_ARRAY));
    }

    public void getStandingMatchdays(CalcioCompetition league, String type, JSONHandler handler) {
        startLoader(new JSONLoader(
                URLFactory.getStandingMatchadysURL(league),
                handler, JSONLoader.MODE_RAW));
    }
}
