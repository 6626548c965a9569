/*
 * Runs one of three deferred PollStoriesActivity actions, chosen by kind: 0 marks a poll as
 * showing, 1 cancels auto-advance and finishes, and any other value advances to the next poll.
 */
package com.evdavia.calciolibrary;

/**
 * Runs the PollStoriesActivity action selected by {@code kind}.
 */
public final class PollStoriesRunnable implements Runnable {
    public final int kind;
    public final PollStoriesActivity activity;

    public PollStoriesRunnable(PollStoriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PollStoriesActivity.markShowingPoll(this.activity);
                return;
            case 1:
                PollStoriesActivity.cancelAutoAdvanceAndFinish(this.activity);
                return;
            default:
                PollStoriesActivity.advanceToNextPoll(this.activity);
                return;
        }
    }
}
