/*
 * Routes a click to one of two static actions on a match-info holder, passing along the clicked
 * view. Action 0 adds the match to the calendar.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.View;

public final class MatchInfoClickListener implements View.OnClickListener {
    // selects which holder action a click triggers
    public final int action;
    public final MatchInfoHolderDelegate.MatchInfoHolder holder;

    public MatchInfoClickListener(MatchInfoHolderDelegate.MatchInfoHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MatchInfoHolderDelegate.MatchInfoHolder.addToCalendar(holder, view);
                return;
            // Any action other than 0, negative values included, opens the referee dialog.
            default:
                MatchInfoHolderDelegate.MatchInfoHolder.showRefereeDialog(holder, view);
                return;
        }
    }
}
