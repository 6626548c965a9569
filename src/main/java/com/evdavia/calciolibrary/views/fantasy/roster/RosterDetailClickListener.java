/*
 * Dispatches clicks on the roster detail screen's buttons to static handlers on
 * FantasyRosterDetailView. Kind 0 calls onAddPlayerClick, kind 1 calls onSetLineupClick, and any
 * other value falls through to onHistoryClick. The stored detail view and the clicked view are
 * passed unchanged.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.view.View;

public final class RosterDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final FantasyRosterDetailView detailView;

    public RosterDetailClickListener(FantasyRosterDetailView fantasyRosterDetailView, int kind) {
        this.kind = kind;
        this.detailView = fantasyRosterDetailView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                FantasyRosterDetailView.onAddPlayerClick(this.detailView, clickedView);
                break;
            case 1:
                FantasyRosterDetailView.onSetLineupClick(this.detailView, clickedView);
                break;
            default:
                FantasyRosterDetailView.onHistoryClick(this.detailView, clickedView);
                break;
        }
    }
}
