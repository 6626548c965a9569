/*
 * Routes a view click to one of two game screens' close handlers, chosen by the kind fixed at
 * construction: kind 0 goes to the guess-player screen and every other value to the quiz screen.
 */
package com.evdavia.calciolibrary;

import android.view.View;

/**
 * Forwards a click to the game activity handler selected by {@code kind}.
 */
public final class GameActivityClickListener implements View.OnClickListener {
    public final BaseMenuActivity activity;
    public final int kind;

    public GameActivityClickListener(BaseMenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity is cast to the class of the branch taken, so a kind that does not match the
        // activity's real class throws ClassCastException on click.
        switch (kind) {
            case 0:
                GameGuessPlayerActivity.onCloseClicked((GameGuessPlayerActivity) this.activity, v);
                return;
            default:
                GameQuizActivity.onCloseClicked((GameQuizActivity) this.activity, v);
                return;
        }
    }
}
