/*
 * Forwards LiveData updates to the standings view, with the index fixed at construction selecting
 * which static handler gets each value.
 */
package com.evdavia.calciolibrary.views.game.standings;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class StandingsObserver implements Observer {
    public final int index;
    public final GameStandingsView view;

    public StandingsObserver(GameStandingsView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        // 0 means standing data, 1 means goal guru data, and any other index means config. Each
        // value is cast to StatefulData before the handler runs.
        switch (this.index) {
            case 0:
                GameStandingsView.onStandingChanged(this.view, (StatefulData) obj);
                return;
            case 1:
                GameStandingsView.onGoalGuruChanged(this.view, (StatefulData) obj);
                return;
            default:
                GameStandingsView.onConfigChanged(this.view, (StatefulData) obj);
                return;
        }
    }
}
