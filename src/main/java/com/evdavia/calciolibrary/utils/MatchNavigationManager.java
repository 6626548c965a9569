/*
 * Shows a player from a match, either on the generic player screen or in a dialog of per-match
 * performance stats. One MatchPlayerPerformanceView is reused across calls for the same match
 * within a cache interval read from app config. A different match or an expired interval discards
 * it. Each dialog opened is registered with NavigationUtils as the displayed dialog.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceStandingsView;
import com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceView;

public class MatchNavigationManager
{
    static MatchNavigationManager instance = null;

    CalcioMatch match;

    MatchPlayerPerformanceView performanceView = null;
    MatchPlayerPerformanceStandingsView performanceStandingsView = null;

    /**
     * Milliseconds: the config option is in seconds with a default of 30, giving 30000.
     */
    long cacheInterval = 0;
    long performanceViewTimestamp = 0;

    public static MatchNavigationManager getInstance()
    {
        if (instance == null)
            instance = new MatchNavigationManager();
        return instance;
    }

    public MatchNavigationManager()
    {
        cacheInterval = AppUtils.getInstance().appConfig.getIntFeatureOption("match_players_performance", "cache_interval", 30) * 1000;
    }

    public void showMatchPlayer(Context context, CalcioMatch match, CalcioPlayer player)
    {
        long timestamp = System.currentTimeMillis();

        // Compares match objects by identity; with a 30 s interval, a view built at t=0 is reused
        // until t=30000 ms and dropped after.
        if (this.match != match || performanceViewTimestamp + cacheInterval < timestamp)
        {
            this.performanceView = null;
            performanceViewTimestamp = timestamp;
        }

        this.match = match;

        // Status 1, or a competition without player stats, falls back to the plain player screen.
        if (match.status == 1 || match.competition == null || !match.competition.hasMatchPlayerStats)
            NavigationUtils.showPlayer(context, player);
        else
        {
            if (performanceView == null)
                performanceView = new MatchPlayerPerformanceView(context, match, player);
            else
            {
                // A reused view and its title are still attached to the previous dialog, and an
                // Android view can have only one parent, so both are detached first.
                ViewGroup containerView = (ViewGroup) performanceView.getParent();
                containerView.removeView(performanceView);

                containerView = (ViewGroup) performanceView.getTitleView().getParent();
                containerView.removeView(performanceView.getTitleView());

                performanceView.setPlayer(player);
            }

            AlertDialog performanceAlert = ViewFactory.buildAlertDialog(context, 0, performanceView);
            performanceAlert.setCustomTitle(performanceView.getTitleView());
            performanceAlert.show();

            EventTracker.trackEvent(context, "player_stats");

            NavigationUtils.setDisplayedDialog(performanceAlert);
        }
    }

    public void showMatchTopPlayerStats(Context context,  CalcioMatch match, String stat)
    {
        // Builds a fresh standings view on every call; nothing is cached.
        MatchPlayerPerformanceStandingsView view = new MatchPlayerPerformanceStandingsView(context, match, stat);

        AlertDialog performanceAlert = ViewFactory.buildAlertDialog(context, 0, view);
        performanceAlert.setCustomTitle(view.getTitleView());
        performanceAlert.show();

        NavigationUtils.setDisplayedDialog(performanceAlert);
    }
}
