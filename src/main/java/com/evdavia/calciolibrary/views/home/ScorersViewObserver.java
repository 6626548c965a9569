/*
 * Hands each observed value to a ScorersView as StatefulData. Kind 0 feeds the stat-type chooser
 * through onStatTypesData, and every other kind feeds the player rows through onStandingsData.
 */
package com.evdavia.calciolibrary.views.home;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class ScorersViewObserver implements Observer {
    public final int kind;
    public final ScorersView view;

    public ScorersViewObserver(ScorersView scorersView, int kind) {
        this.kind = kind;
        this.view = scorersView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ScorersView scorersView = this.view;
        // Any kind other than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                scorersView.onStatTypesData((StatefulData) obj);
                return;
            default:
                scorersView.onStandingsData((StatefulData) obj);
                return;
        }
    }
}
