/*
 * Hands each observed value to a StandingsView as StatefulData. Kind 0 rebuilds the mode chooser,
 * kind 1 the matchday chooser, and any other kind the table rows.
 */
package com.evdavia.calciolibrary.views.home;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class StandingsViewObserver implements Observer {
    public final int kind;
    public final StandingsView view;

    public StandingsViewObserver(StandingsView standingsView, int kind) {
        this.kind = kind;
        this.view = standingsView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        StandingsView standingsView = this.view;
        // Any kind other than 0 or 1 takes the default branch, so the table handler is the
        // fallback.
        switch (this.kind) {
            case 0:
                standingsView.onStandingTypesData((StatefulData) obj);
                return;
            case 1:
                standingsView.onMatchdaysData((StatefulData) obj);
                return;
            default:
                standingsView.onTableData((StatefulData) obj);
                return;
        }
    }
}
