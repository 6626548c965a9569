/*
 * Defers handing one news or video item to LaunchUrlCallback. Kind 0 treats the stored
 * CalcioObject as news and calls the news handler; any other kind treats it as video and calls the
 * video handler. The owner and the item are captured at construction and read only when the
 * runnable runs.
 */
package com.evdavia.calciolibrary;

import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.model.CalcioVideo;

/**
 * Passes a news or video item to the LaunchUrlCallback handler selected by {@code kind}.
 */
public final class SoccerItemRunnable implements Runnable {
    public final int kind;
    public final LaunchUrlCallback owner;
    public final CalcioObject item;

    public SoccerItemRunnable(LaunchUrlCallback owner, CalcioObject item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        // The item's runtime class must match the branch taken: a video under kind 0, or a news
        // item under any other kind, throws ClassCastException.
        switch (kind) {
            case 0:
                CalcioNews news = (CalcioNews) this.item;
                LaunchUrlCallback.invokeNewsHandler(this.owner, news);
                return;
            default:
                CalcioVideo video = (CalcioVideo) this.item;
                LaunchUrlCallback.invokeVideoHandler(this.owner, video);
                return;
        }
    }
}
