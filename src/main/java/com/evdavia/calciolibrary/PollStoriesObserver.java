/*
 * Feeds observed updates into PollStoriesActivity, with one observer instance per kind. Each
 * instance casts the changed value to the type its handler expects: story state, poll result,
 * intro text, completion result, poll list or progress index. Kinds 0 to 4 map one to one, and any
 * other value is treated as the progress index.
 */
package com.evdavia.calciolibrary;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.model.game.GamePollCompleteResult;
import com.evdavia.calciolibrary.model.game.GamePollResult;
import com.evdavia.calciolibrary.views.game.polls.PollStoriesViewModel;

import java.util.List;

/**
 * Forwards an observed value to the PollStoriesActivity handler selected by {@code kind}.
 */
public final class PollStoriesObserver implements Observer {
    public final int kind;
    public final PollStoriesActivity activity;

    public PollStoriesObserver(PollStoriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // The raw Observer interface leaves the cast as the only type check, so registering an
        // instance on data of a type other than the one its kind expects throws ClassCastException
        // when a value arrives.
        switch (kind) {
            case 0:
                PollStoriesActivity.applyStoryState(this.activity, (PollStoriesViewModel.PollStoryState) t);
                return;
            case 1:
                PollStoriesActivity.onPollResultLoaded(this.activity, (GamePollResult) t);
                return;
            case 2:
                PollStoriesActivity.showIntroMessage(this.activity, (String) t);
                return;
            case 3:
                PollStoriesActivity.showCompletionResult(this.activity, (GamePollCompleteResult) t);
                return;
            case 4:
                PollStoriesActivity.onPollsLoaded(this.activity, (List) t);
                return;
            default:
                PollStoriesActivity.onProgressIndexChanged(this.activity, (Integer) t);
                return;
        }
    }
}
