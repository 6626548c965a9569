/*
 * Declares the home screen content types that Jackson maps from JSON: the live matches button
 * settings and a list of featured competitions, which are resolved against the competitions
 * AppUtils knows.
 */
package com.evdavia.calciolibrary.views.home.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.AppUtils;

import java.util.ArrayList;

public class HomeResultsViewModel {

    private static final String TAG = "HomeResultsViewModel";

    public static class HomeLiveMatchesButtonData {
        @JsonProperty("button")  public boolean showButton;
        @JsonProperty("button_index") public int buttonIndex;
        @JsonProperty("badge_number") public int buttonBadgeNumber;
    }

    public static class HomeFeaturedCompetition {
        public CalcioCompetition competition;
        public String label;
    }

    public static class HomeContentData {
        @JsonProperty("live_matches")
        public HomeLiveMatchesButtonData liveMatchesData;
        @JsonProperty("featured_competitions")
        public ArrayList<HomeFeaturedCompetition> featuredCompetitions;

        /**
         * Replaces each featured entry's competition with the league AppUtils holds for the same
         * id and drops entries whose id it does not know, keeping their order; e.g. three entries
         * with one unknown id leave two.
         */
        public void setFeaturedCompetitions(ArrayList<HomeFeaturedCompetition> fc) {
            ArrayList<HomeFeaturedCompetition> newFc = new ArrayList<>();

            for (HomeFeaturedCompetition f : fc) {
                CalcioCompetition lg = AppUtils.getInstance().getLeague(f.competition.id);
                if (lg != null) {
                    f.competition = lg;
                    newFc.add(f);
                }
            }
            featuredCompetitions = newFc;
        }
    }
}
