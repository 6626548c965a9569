/*
 * Dispatches a click to one of five static PollStoriesActivity handlers, chosen by the kind fixed
 * at construction, passing along the activity and the clicked view. Kinds 0 to 3 each map to one
 * handler, and every other value falls through to the navigate-back handler, so an unexpected kind
 * still triggers that handler rather than nothing.
 */
package com.evdavia.calciolibrary;

import android.view.View;

/**
 * Forwards a click to the PollStoriesActivity handler selected by {@code kind}.
 */
public final class PollStoriesClickListener implements View.OnClickListener {
    public final int kind;
    public final PollStoriesActivity activity;

    public PollStoriesClickListener(PollStoriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PollStoriesActivity.onIntroButtonClicked(this.activity, v);
                return;
            case 1:
                PollStoriesActivity.onCloseButtonClicked(this.activity, v);
                return;
            case 2:
                PollStoriesActivity.onIntroCloseClicked(this.activity, v);
                return;
            case 3:
                PollStoriesActivity.onCompletionCloseClicked(this.activity, v);
                return;
            default:
                PollStoriesActivity.onNavigateBackClicked(this.activity, v);
                return;
        }
    }
}
