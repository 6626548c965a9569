/*
 * Routes callbacks from a player tab's choice list and action button to static handlers on the tab
 * view it was built with, casting that view to the type the handler expects; the tab index picks
 * the handler.
 */
package com.evdavia.calciolibrary.views.player;

import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.CalcioChoiceList;

public final class PlayerTabDispatcher implements CalcioChoiceList.ChoiceListener, CalcioAction.ICalcioActionable {
    public final int tabIndex;
    public final BasePlayerLoadingView view;

    public PlayerTabDispatcher(BasePlayerLoadingView view, int tabIndex) {
        this.tabIndex = tabIndex;
        this.view = view;
    }

    @Override
    public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {
        // Index 0 is treated as the stats tab, and every other index as the season tab, so the
        // view passed in must match or the cast throws ClassCastException.
        switch (this.tabIndex) {
            case 0:
                PlayerStatsTabView.handleLeagueChoice((PlayerStatsTabView) this.view, choice);
                return;
            default:
                PlayerSeasonTabView.onChoiceSelected((PlayerSeasonTabView) this.view, choice);
                return;
        }
    }

    @Override
    public void perform() {
        PlayerStatsTabView.handleShowAllTransfers((PlayerStatsTabView) this.view);
    }
}
