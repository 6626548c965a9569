/*
 * Runs one of three deferred actions chosen by kind: kinds 0 and 1 call the two story-pulse cycle
 * steps on a MatchView.TitleCustomViewHolder target, and any other kind scrolls a
 * MatchPlayerPerformanceView target to the top.
 */
package com.evdavia.calciolibrary.views.match;

public final class DeferredActionRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public DeferredActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // The target is cast only when run, so a target whose type does not match its kind throws
    // ClassCastException at that point.
    switch (this.kind) {
        case 0:
          MatchView.TitleCustomViewHolder.invokeStoryPulseCycleFirst((MatchView.TitleCustomViewHolder) this.target);
          return;
        case 1:
          MatchView.TitleCustomViewHolder.invokeStoryPulseCycleSecond((MatchView.TitleCustomViewHolder) this.target);
          return;
        default:
          MatchPlayerPerformanceView.scrollToTop((MatchPlayerPerformanceView) this.target);
          return;
    }
  }
}
