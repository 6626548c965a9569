/*
 * Hosts a team's tabbed pages and fetches which pages to show. startLoading requests the team
 * profile and builds the page list from its features array, or falls back to the default set. It
 * passes that list and the team to setTeam, which fills the TeamMultiView and updates the
 * activity's title and subtitle. Share and reload calls are forwarded to the multi-view or to its
 * current page.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.evdavia.calciolibrary.TeamResultsActivity;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.utils.LocaleUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamView extends BaseLoadingView implements IFacebookShareable {
    private static final String TAG = "TeamView";
    CalcioTeam currentTeam = null;
    TeamMultiView multiView = null;
    JSONLoader currentLoader = null;

    TeamResultsActivity resultsActivity = null;

    public TeamView(TeamResultsActivity ctx) {
        super(ctx);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        resultsActivity = ctx;
    }

    public TeamView(TeamResultsActivity ctx, CalcioTeam team) {
        this(ctx);
        // The cast relies on buildContentView returning a TeamMultiView.
        multiView = (TeamMultiView) getContentView();
        currentTeam = team;
    }

    public CalcioTeam getCurrentTeam() {
        return currentTeam;
    }

    @Override
    public View buildContentView(Context ctx, Object params) {
        return new TeamMultiView(getContext());
    }

    @Override
    public FacebookPost getFacebookPost() {
        return multiView.getFacebookPost();
    }

    @Override
    public boolean hasShareablePost() {
        return multiView.hasShareablePost();
    }

    @Override
    public void reload() {
        // Only a current page that is a loading view is reloaded; any other page ignores the
        // request.
        if (multiView.getCurrentView() instanceof BaseLoadingView)
            ((BaseLoadingView) multiView.getCurrentView()).reload();
    }

    @Override
    public void retryButtonClicked() {
        startLoading();
    }

    public void setTeam(CalcioTeam team, List<String> features) {

        hideLoader();

        multiView.setTeam(team);
        multiView.setFeatures(features);

        currentTeam = team;

        // The title uses the localized team name, and the action bar subtitle shows the team
        // category.
        resultsActivity.setTitle(LocaleUtils.localizeTeamName(team.isNational, team.name));
        resultsActivity.getSupportActionBar().setSubtitle(team.category);

    }

    @Override
    public void startLoading() {
        showLoader();
        
        // Any loader that is still running is stopped before a new one starts.
        if ( currentLoader!=null )
            currentLoader.stop();
        currentLoader = new JSONLoader(
            URLFactory.getTeamProfileURL(currentTeam),
            new JSONHandler() {
                @Override
                public void handleError(Exception ex) {
                    // A load failure still shows the team, using the default feature set, and
                    // hides the loader through setTeam.
                    setTeam(currentTeam, Arrays.asList(TeamMultiView.DEFAULT_TEAM_FEATURES));
                }

                @Override
                public void handleJSONObject(JSONObject object) throws Exception {
                    Log.d(TAG, "handleJSONObject: " + object);
                    JSONArray list = object.optJSONArray("features");

                    List<String> features;

                    // The profile page is always put first, ahead of the listed features; e.g.
                    // ["squad","news"] becomes ["profile","squad","news"]. Without a features
                    // array, the default set is used as it is.
                    if (list != null) {
                        features = new ArrayList<>();
                        features.add("profile");

                        for (int i = 0; i < list.length(); i++) {
                            features.add(list.getString(i));
                        }
                    } else {
                        features = Arrays.asList(TeamMultiView.DEFAULT_TEAM_FEATURES);
                    }

                    setTeam(currentTeam, features);
                }
            },
            JSONLoader.MODE_OBJECT
        );
        currentLoader.start();
        
    }

}
