/*
 * Runs one of two game-screen exits chosen by kind: 0 simply finishes the guess-player screen, and
 * any other value hands the quiz screen to its cancel-and-finish routine.
 */
package com.evdavia.calciolibrary;

/**
 * Runs the game activity action selected by {@code kind}.
 */
public final class GameActivityRunnable implements Runnable {
    public final BaseMenuActivity activity;
    public final int kind;

    public GameActivityRunnable(BaseMenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The cast expects the activity passed with kind 0 to be the guess-player screen; any
            // other class throws ClassCastException here.
            case 0:
                ((GameGuessPlayerActivity) this.activity).finish();
                return;
            default:
                GameQuizActivity.cancelQuizAndFinish((GameQuizActivity) this.activity);
                return;
        }
    }
}
