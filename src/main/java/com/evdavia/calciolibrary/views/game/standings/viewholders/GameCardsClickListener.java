/*
 * Dispatches a click by the integer fixed at construction: 0 calls openQuizzes, 1 calls
 * openGuessPlayer, and any other value calls openPollStories, each on the row holder with the
 * clicked view.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.view.View;

public final class GameCardsClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            GameStandingGameCardsRowHolderDelegate.GameCardsRowHolder.openQuizzes(view);
        } else if (action != 1) {
            GameStandingGameCardsRowHolderDelegate.GameCardsRowHolder.openPollStories(view);
        } else {
            GameStandingGameCardsRowHolderDelegate.GameCardsRowHolder.openGuessPlayer(view);
        }
    }

    public GameCardsClickListener(int action) {
        this.action = action;
    }
}
