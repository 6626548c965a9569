/*
 * Builds a vertical strip inside the given root and fills it with extra-match widgets: a momentum
 * chart, an MVP card and a poll card. Each widget is created the first time it is needed, then
 * reused and only rebound with new data. setMatch empties the strip and drops every widget,
 * setMatchExtra stores the data, and refresh applies that data. refresh adds or updates the chart
 * and the MVP card, removes any poll card, and hides the root when nothing is left. Call setMatch
 * before the show methods, because a new chart or MVP card receives the current match only when it
 * is created.
 */
package com.evdavia.calciolibrary.views.match;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer;
import com.evdavia.calciolibrary.views.match.extra.MomentumChartView;
import com.evdavia.calciolibrary.views.match.extra.viewholders.MvpHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchViewModel;

import java.util.ArrayList;

public class MatchExtraDataViewUpdater {
    private static final String TAG = "MatchExtraDataViewUpdat";
    /**
     * Null until setMatchExtra is called; while it is null, refresh leaves the views untouched.
     */
    MatchViewModel.MatchExtra matchExtra;
    MomentumChartView momentumChartView = null;
    MatchPollHolderDelegate.MatchPollHolder pollHolder = null;
    MvpHolderDelegate.MvpViewHolder mvpHolder = null;
    LinearLayout linearLayout = null;
    CalcioMatch match = null;
    ViewGroup root;

    /**
     * All widgets go into this one wrapper layout, added to root once here, so setMatch can clear
     * them with a single removeAllViews and leave root's other children alone.
     */
    public MatchExtraDataViewUpdater(ViewGroup root) {
        this.root = root;
        linearLayout = new LinearLayout(root.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.root.addView(linearLayout);
    }

    private void addToRoot(View view) {
        linearLayout.addView(view);
    }

    public void refresh() {
        if (matchExtra == null) {
            return;
        }
        Log.d(TAG, "refresh: " + matchExtra.momentum);
        if (matchExtra.momentum != null) {
            showMomentum(matchExtra.momentum);
        } else {
            if (momentumChartView != null) {
                linearLayout.removeView(momentumChartView);
                momentumChartView = null;
            }
        }
        if (matchExtra.mvp != null) {
            showMvp(matchExtra.mvp);
        } else {
            if (mvpHolder != null) {
                linearLayout.removeView(mvpHolder.itemView);
                mvpHolder = null;
            }
        }
        // the poll is never shown here, any existing one is removed
        if (pollHolder != null) {
            linearLayout.removeView(pollHolder.itemView);
            pollHolder = null;
        }
        // The poll reference was just cleared above, so in practice the root stays visible only if
        // the chart or the MVP card is present; an extra with both momentum and mvp null hides the
        // whole root.
        if (pollHolder != null || mvpHolder != null || momentumChartView != null) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void setMatch(CalcioMatch match) {
        this.match = match;
        // The references are nulled as well as the views removed, so the next show call builds
        // fresh widgets for the new match instead of rebinding old ones that still hold the
        // previous match.
        linearLayout.removeAllViews();
        pollHolder = null;
        mvpHolder = null;
        momentumChartView = null;
    }

    public void setMatchExtra(MatchViewModel.MatchExtra matchExtra) {
        this.matchExtra = matchExtra;
    }

    public void showMomentum(MatchViewModel.MatchExtra.Momentum momentum) {
        // The match is given to the chart only when it is created; later calls only replace its
        // values.
        if (momentumChartView == null) {
            momentumChartView = new MomentumChartView(root.getContext());
            momentumChartView.setMatch(match);
            addToRoot(momentumChartView);
        }
        momentumChartView.setData(momentum.values);
    }

    public void showMvp(CalcioMvpPlayer mvpPlayer) {
        if (mvpHolder == null) {
            MvpHolderDelegate holderDelegate = new MvpHolderDelegate(match);
            // Asks the delegate for view type 0 and casts the result, so it relies on this
            // delegate returning an MvpViewHolder.
            mvpHolder = (MvpHolderDelegate.MvpViewHolder) holderDelegate.onCreateViewHolder(linearLayout, 0);
            addToRoot(mvpHolder.itemView);
        }
        mvpHolder.bind(mvpPlayer);
    }

    public void showPoll(GamePoll poll) {
        if (pollHolder == null) {
            MatchPollHolderDelegate delegate = new MatchPollHolderDelegate();
            // Asks for view type 1 and casts to the poll holder, the same way the MVP card is
            // built.
            pollHolder = (MatchPollHolderDelegate.MatchPollHolder) delegate.onCreateViewHolder(linearLayout, 1);
            addToRoot(pollHolder.itemView);
        }
        pollHolder.bind(poll);
    }

    public void setEvents(ArrayList events) {
    }
}
