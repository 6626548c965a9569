/*
 * Tabbed container for one team. setFeatures chooses which tags from TEAM_FEATURES appear as tabs,
 * and each tab's id is that tag's position in the array. buildViewforId creates the tab view for
 * an id, links it back to this container and hands it the current team. setTeam stores the team
 * and passes it to visible tabs that are already built; tabs built later receive it at
 * construction. With no features set, getTabDefinitions returns no tabs.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;
import java.util.List;

public class TeamMultiView extends MultiView implements IFacebookShareable {
    private static final String TAG = "TeamMultiView";

    // data fields

    public static String[] DEFAULT_TEAM_FEATURES = { "results", "squad", "transfers", "awards" };
    public static String[] TEAM_FEATURES = { "profile", "results", "squad", "transfers", "awards" };

    List<String> features;
    CalcioTeam team = null;

    // constructor

    public TeamMultiView(Context context) {
        super(context, R.id.multiViewTeam);
        setTag(TAG);
    }

    @Override
    public View buildViewforId(int viewId) {
        View newView = null;
        TeamDependentView teamDepView = null;

        switch (viewId) {
            case 0: // Details
                TeamProfileTabView profileView = new TeamProfileTabView(getContext());
                newView = profileView;
                teamDepView = profileView;
                break;
            case 1: // Results
                TeamResultsTabView resultsView = new TeamResultsTabView(getContext());
                newView = resultsView;
                teamDepView = resultsView;
                break;
            case 2: // Squad
                TeamSquadTabView squadView = new TeamSquadTabView(getContext());
                newView = squadView;
                teamDepView = squadView;
                break;
            case 3: // Transfers
                TeamTransfersTabView transfersView = new TeamTransfersTabView(getContext());
                newView = transfersView;
                teamDepView = transfersView;
                break;
            case 4: // Awards
                TeamAwardsTabView awardsView = new TeamAwardsTabView(getContext());
                newView = awardsView;
                teamDepView = awardsView;
                break;
            case 200: // Tweets
                TeamTwitterTabView twitterView = new TeamTwitterTabView(getContext());
                newView = twitterView;
                teamDepView = twitterView;
                break;
            default:
                break;
        }

        ((BaseLoadingTeamView)newView).setTeamMultiView(this);

        // A tab built before any team is set gets the team later, from setTeam.
        if (team != null) teamDepView.setTeam(team);

        return newView;
    }

    @Override
    public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
        // curIndex advances for every tag, included or not, so ids stay tied to positions in
        // TEAM_FEATURES. For features ["results", "awards"], the tabs get ids 1 and 4.
        int curIndex = 0;
        ArrayList<MultiViewTabDefinition> mvtList = new ArrayList<MultiViewTabDefinition>();

        for (String tabTag : TEAM_FEATURES) {
            if (features != null && features.contains(tabTag)) mvtList.add(new MultiViewTabDefinition(curIndex));

            curIndex ++;
        }

        return mvtList;
    }

    @Override
    public String getTabName(int viewId) {
        switch (viewId) {
            case 0: // Details
                return getResources().getString(R.string.team_tab_details);

            case 1: // Results
                return getResources().getString(R.string.team_tab_results);

            case 2: // Squad
                return getResources().getString(R.string.team_tab_players);

            case 3: // Transfers
                return getResources().getString(R.string.team_tab_transfers);

            case 4: // Awards
                return getResources().getString(R.string.team_tab_awards);

            case 2000: // Tweets
                return getResources().getString(R.string.player_tab_twitter);
        }

        return null;
    }

    // updater methods

    public void setFeatures(List<String> features) {
        this.features = features;

        // Notifies the base MultiView after the feature list is replaced, so the tab set can be
        // rebuilt.
        tabsUpdated();
    }

    public void setTeam(CalcioTeam team) {
        this.team = team;
        // Only visible tabs with an existing view are updated here; the team field covers tabs
        // built afterwards.
        for (int i = 0; i < getViewCount(); i++) {
            if (isTabVisible(i)) {
                View tabView = getViewForId(i);
                if (tabView != null) ((TeamDependentView)tabView).setTeam(team);
            }
        }
    }

    // public actions

    public void showAlbo() { setCurrentTabId(4); }

    public void showResults() { setCurrentTabId(1); }

    /**
     * Sharing is not offered for teams: there is no post, and hasShareablePost reports false.
     */
    public FacebookPost getFacebookPost() { return null; }

    public boolean hasShareablePost() { return false; }
}
