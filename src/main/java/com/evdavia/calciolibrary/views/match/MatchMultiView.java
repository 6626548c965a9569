/*
 * Hosts the tabbed match screen: it decides which tabs a match gets, builds each tab's view when
 * asked and passes the current CalcioMatch into them. setMatch stores the match, pushes it to
 * every built tab that implements IMatchView, then recounts sections and calls tabsUpdated when
 * the count changes. getTabDefinitions then lists the sections allowed by app features and the
 * competition flags. The commentsActive flag is read from preferences in the constructor and again
 * on resume; it both hides the social tab and gates comment loading. pause and resume stop and
 * restart the comment updates of the social tab.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.base.SubMultiView;
import com.evdavia.calciolibrary.views.social.FacebookCommentsView;

import java.util.ArrayList;

/**
 * View gestione schede partita
 */

public class MatchMultiView extends MultiView {

    /**
     * Used both as the log tag and as this view's tag, which the constructor sets.
     */
    private static final String TAG = "MatchMultiView";

    public MatchView matchView = null;

    /**
     * Section ids used by buildViewforId and getTabName; they name tabs, not positions, because
     * getTabDefinitions leaves out sections that a match does not support.
     */
    public static final int SECTION_DETAILS = 0;
    public static final int SECTION_LINEUPS = 1;
    public static final int SECTION_SOCIAL = 2;
    public static final int SECTION_LIVE = 3;
    public static final int SECTION_VIDEOS = 4;
    public static final int SECTION_H2H = 5;
    public static final int SECTION_STANDINGS = 6;
    public static final int SECTION_ODDS = 7;
    public static final int SECTION_RATINGS = 8; // ratings

    /**
     * A tab position, not a section id; resume compares it with getCurrentIndex to decide whether
     * the comments tab is on screen.
     */
    public static final int SOCIAL_TAB_INDEX = 2;

    /**
     * Starts true, so the constructor's preference check changes something only when comments are
     * switched off.
     */
    boolean commentsActive = true;

    CalcioMatch match = null;

    /**
     * Last section count worked out by checkAndUpdateTabs; a change in this number is what
     * triggers tabsUpdated.
     */
    int sectionsNumber = 8;

    // -------------------------
    // Constructor
    // -------------------------

    public MatchMultiView(Context context) {
        super(context, R.id.multiViewMatch);

        setTag(TAG);

        // Runs before any match is set, so checkAndUpdateTabs returns early and only
        // commentsActive is updated here.
        checkCommentsSettingChanged();
    }

    // -------------------------
    // Public methods
    // -------------------------

    public void matchDataLoaded() {

        // When getViewForId returns no details tab, nothing is refreshed.
        MatchDetailsTabView detailsTabView = (MatchDetailsTabView) getViewForId(SECTION_DETAILS);
        if(detailsTabView != null) {
            detailsTabView.matchDataUpdated();

            Log.d(TAG, "matchDataLoaded: " + detailsTabView.isCurrentPage + ", " + getCurrentTabId() + ", " + MatchMultiView.SECTION_DETAILS);
            // matchDataUpdated runs whenever the tab exists, but showData runs only when details
            // is the current tab.
            if(getCurrentTabId() == MatchMultiView.SECTION_DETAILS) {
                detailsTabView.showData();
            }
        }
    }

    public void reloadCurrentView() {

        // Each kind of tab has its own reload path; a current view of any other type is left
        // untouched.
        View currentView = getCurrentView();
        if(currentView instanceof SubMultiView) {

            SubMultiView mv = (SubMultiView) currentView;
            mv.reload();

        } else if(currentView instanceof BaseMatchLoadingView) {
            BaseMatchLoadingView loadingView = (BaseMatchLoadingView) currentView;
            loadingView.reload();

        } else if(currentView instanceof FacebookCommentsView) {
            FacebookCommentsView commentsView = (FacebookCommentsView) currentView;
            // Comments are cleared even when the setting is off, so a disabled feed ends up empty
            // rather than showing old comments.
            commentsView.resetComments();

            // ricarica commenti se impostato
            if(commentsActive) {
                commentsView.loadMatchComments();
            }
        }
    }

    public void refreshBaseData() {

        // Only the lineups tab's formations are refreshed, and only when both the tab and its
        // formation view exist.
        MatchLineupsTabView lineupsTabView = (MatchLineupsTabView) getViewForId(SECTION_LINEUPS);
        if(lineupsTabView != null && lineupsTabView.formationView != null) {
            lineupsTabView.formationView.refreshFormations(true);
        }
    }

    public void setMatch(CalcioMatch match) {

        this.match = match;

        // aggiorna tutte le view
        for(int i = 0 ; i < getViewCount() ; i++) {
            View tabView = getViewForIndex(i);
            if(tabView instanceof IMatchView) {
                IMatchView matchView = (IMatchView) tabView;
                matchView.setMatch(match);
                matchView.clearView();
            }
        }

        // Recounts after the views are updated, so tabsUpdated sees the new match's competition
        // flags.
        checkAndUpdateTabs();
    }

    public void pause() {

        // Stops the comment updates while the screen is paused; resume restarts them.
        FacebookCommentsView commentsView = (FacebookCommentsView) getViewForId(SECTION_SOCIAL);
        if(commentsView != null) {
            commentsView.stopCommentsUpdates();
        }
    }

    public void resume(CalcioMatch match) {

        FacebookCommentsView commentsView = (FacebookCommentsView) getViewForId(SECTION_SOCIAL);
        if(commentsView != null) {

            if(match != null) {
                // Points the comments view at the match's socialId, with null passed as the first
                // id.
                commentsView.setIds(null, match.socialId);
            }

            // Re-reads the preference because it may have changed while paused, which can also
            // change the tab count.
            checkCommentsSettingChanged();

            // Updates restart only when comments are on and the comments position is selected.
            if(commentsActive && getCurrentIndex() == SOCIAL_TAB_INDEX) {
                commentsView.restartCommentsUpdates();
            }
        }
    }

    // -------------------------
    // MultiView methods
    // -------------------------

    @Override
    public View buildViewforId(int sectionId) {

        // matchView and newView refer to the same object; an unknown sectionId leaves both null,
        // and null is returned.
        View newView = null;
        IMatchView matchView = null;

        switch(sectionId) {
            case SECTION_LINEUPS:
                matchView = new MatchLineupsTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_DETAILS:
                matchView = new MatchDetailsTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_SOCIAL:
                matchView = new FacebookCommentsView(getContext(), null, null);
                newView = (View) matchView;
                break;

            case SECTION_LIVE:
                matchView = new MatchLiveTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_VIDEOS:
                matchView = new MatchVideosTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_H2H:
                matchView = new MatchH2HTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_STANDINGS:
                matchView = new MatchStandingsMultiView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_ODDS:
                matchView = new MatchQuoteTabView(getContext());
                newView = (View) matchView;
                break;

            case SECTION_RATINGS:
                matchView = new MatchVotesTabView(getContext());
                newView = (View) matchView;
                break;
        }

        // A tab built before any match is set gets the match later through setMatch.
        if(newView != null && match != null) {
            matchView.setMatch(match);
        }

        return newView;
    }

    @Override
    public ArrayList<MultiViewTabDefinition> getTabDefinitions() {

        // Without a match or a competition, the tab set cannot be chosen, so the base class builds
        // seven default tab definitions.
        if(match == null || match.competition == null) {
            return MultiView.buildDefaultTabDefinitions(7);

        } else {
            // The order of adds is the tab order, and lineups and standings are always included;
            // e.g. a competition with only hasLive and no features enabled gives lineups, live,
            // standings.
            ArrayList<MultiViewTabDefinition> tabs = new ArrayList<>();

            if(AppUtils.getInstance().appConfig.hasFeature("match_details")) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_DETAILS));
            }

            tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_LINEUPS));

            if (AppUtils.getInstance().appConfig.hasFeature("match_social") && commentsActive) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_SOCIAL));
            }

            if (match.competition.hasLive) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_LIVE));
            }

            if (AppUtils.getInstance().appConfig.hasFeature("match_videos") && match.competition.hasVideos) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_VIDEOS));
            }

            tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_STANDINGS));

            if (match.competition.hasHistory) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_H2H));
            }

            if (AppUtils.getInstance().appConfig.hasFeature("match_odds") && match.competition.hasQuote) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_ODDS));
            }

            if (AppUtils.getInstance().appConfig.hasFeature("match_player_ratings") && match.competition.hasVoti) {
                tabs.add(new MultiViewTabDefinition(MatchMultiView.SECTION_RATINGS));
            }

            return tabs;
        }
    }

    // -------------------------
    // Private methods
    // -------------------------

    private void checkAndUpdateTabs() {

        // Without a match or a competition nothing is counted and sectionsNumber keeps its value.
        if(match != null && match.competition != null) {

            // Base of 3 with comments or 2 without, plus one each for live, ratings, odds and
            // history; e.g. comments on with hasLive and hasQuote gives 5. Videos, standings and
            // the feature switches do not enter this count.
            int newSectionsNumber = commentsActive ? 3 : 2; // 3: dettaglio/formazioni/social

            if(match.competition.hasLive) {
                newSectionsNumber += 1;
            }

            if(match.competition.hasVoti) {
                newSectionsNumber += 1;
            }

            if(match.competition.hasQuote) {
                newSectionsNumber += 1;
            }

            if(match.competition.hasHistory) {
                newSectionsNumber += 1;
            }

            // tabsUpdated is called only when the total differs from the stored one.
            if(newSectionsNumber != sectionsNumber) {
                sectionsNumber = newSectionsNumber;

                tabsUpdated();
            }
        }
    }

    @Override
    public String getTabName(int sectionId) {
        switch (sectionId) {
            case SECTION_DETAILS:
                return getResources().getString(R.string.match_tab_details);

            case SECTION_LIVE:
                return getResources().getString(R.string.match_tab_live);

            case SECTION_LINEUPS:
                return getResources().getString(R.string.match_tab_lineups);

            case SECTION_H2H:
                return getResources().getString(R.string.match_tab_history_h2h);

            case SECTION_VIDEOS:
                return getResources().getString(R.string.match_tab_videos);

            case SECTION_SOCIAL:
                return getResources().getString(R.string.match_tab_comments);

            case SECTION_STANDINGS:
                return getResources().getString(R.string.tab_standings);

            case SECTION_ODDS:
                return getResources().getString(R.string.match_tab_quote);

            case SECTION_RATINGS:
                return getResources().getString(R.string.match_tab_votes);
        }

        // Any id outside the known sections gets the lineups title.
        return getResources().getString(R.string.match_tab_lineups);
    }

    private void checkCommentsSettingChanged() {

        // Only a change in the preference triggers a recount, so repeated calls with the same
        // setting do nothing.
        boolean newCommentsActive = PreferenceUtils.getInstance(getContext()).showMatchComments();

        if(newCommentsActive != commentsActive) {
            commentsActive = newCommentsActive;
            checkAndUpdateTabs();
        }
    }

    public void showOdds() {
        // Passes the odds section id to setCurrentPage.
        setCurrentPage(SECTION_ODDS);
    }
}
