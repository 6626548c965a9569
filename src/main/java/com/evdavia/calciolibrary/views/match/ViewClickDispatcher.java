/*
 * Routes clicks by kind: kind 0 passes the clicked view to onViewAllClicked on a
 * MatchStatsTabView.ViewAllHandler target, and any other kind passes it to
 * MatchPlayerPerformanceView.swapCompareItem with a view target.
 */
package com.evdavia.calciolibrary.views.match;

import android.view.View;

public final class ViewClickDispatcher implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ViewClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // The target is cast only at click time, so its type must match the kind it was built with.
    switch (this.kind) {
        case 0:
          MatchStatsTabView.ViewAllHandler.onViewAllClicked((MatchStatsTabView.ViewAllHandler) this.target, view);
          return;
        default:
          MatchPlayerPerformanceView.swapCompareItem((MatchPlayerPerformanceView) this.target, view);
          return;
    }
  }
}
