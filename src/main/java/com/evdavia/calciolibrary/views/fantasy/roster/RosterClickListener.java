/*
 * Forwards clicks from FantasyRosterView's buttons to its static handlers, passing along the
 * stored roster view and the clicked view. Kind 0 goes to handleLoginClick, and every other kind
 * goes to handleCreateRosterClick.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.view.View;

public final class RosterClickListener implements View.OnClickListener {
    public final int kind;
    public final FantasyRosterView rosterView;

    public RosterClickListener(FantasyRosterView fantasyRosterView, int kind) {
        this.kind = kind;
        this.rosterView = fantasyRosterView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FantasyRosterView.handleLoginClick(this.rosterView, view);
                break;
            default:
                FantasyRosterView.handleCreateRosterClick(this.rosterView, view);
                break;
        }
    }
}
