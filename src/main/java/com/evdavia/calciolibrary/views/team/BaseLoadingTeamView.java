/*
 * Base for team tab pages that load their data lazily, once per team, when the page becomes
 * current. setTeam stores the team and clears dataLoaded. setAsCurrentPage(true) then calls
 * startLoading, which sets the flag and asks the subclass's loadData for a non-forced load. reload
 * and the retry button skip the flag and force a reload.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;

public abstract class BaseLoadingTeamView extends BaseLoadingView implements TeamDependentView, IMultiViewPage {
    protected CalcioTeam currentTeam = null;
    boolean dataLoaded = false;

    // reference to owner MultiView, to share status and perform operations
    protected TeamMultiView teamMultiView;

    public BaseLoadingTeamView(Context context) {
        super(context);

        // Leaves the first load to setAsCurrentPage rather than starting it when the view is
        // attached.
        loadOnAttach = false;
    }

    /**
     * Does nothing when forceShow is false, or when this team's data was already requested.
     */
    private void showDataIfVisible(boolean forceShow) {
        // load data if visible and not already loaded

        if (forceShow && !dataLoaded) {
            startLoading();
        }
    }

    // abstract methods

    public abstract void loadData(boolean forceReload);

    // public methods

    public View buildContentView(Context context, Object state) {
        return ViewFactory.buildBaseListView(context, null, listClickListener(), true, useListSeparators());
    }

    public void reload() {
        loadData(true);
    }

    public void retryButtonClicked() {
        reload();
    }

    public void setAsCurrentPage(boolean isCurrent) {
        showDataIfVisible(isCurrent);
    }

    @Override
    public void setTeam(CalcioTeam team) {
        currentTeam = team;
        // Clearing the flag makes the next setAsCurrentPage(true) load data for the new team.
        dataLoaded = false;
    }

    public void setTeamMultiView(TeamMultiView multiView) {
        teamMultiView = multiView;
    }

    public void startLoading() {
        // The flag is set before loading, so a second setAsCurrentPage(true) does not start a
        // duplicate request.
        dataLoaded = true;
        loadData(false);
    }

    /**
     * Null means list rows do nothing when tapped; subclasses override this to react to taps.
     */
    public AdapterView.OnItemClickListener listClickListener() {
        return null;
    }

    public boolean useListSeparators() {
        return true;
    }
}
