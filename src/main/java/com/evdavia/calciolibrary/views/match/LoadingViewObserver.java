/*
 * Forwards LiveData changes to a loading view by kind: kind 0 passes the value to the
 * MatchPlayerPerformanceStandingsView stat handler, and any other kind passes it to MatchView's
 * versioned-meta handler.
 */
package com.evdavia.calciolibrary.views.match;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

public final class LoadingViewObserver implements Observer {
  public final int kind;
  public final BaseLoadingView view;

  public LoadingViewObserver(BaseLoadingView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // Both branches cast the view and the value, so a mismatched kind or a value that is not
    // StatefulData throws ClassCastException.
    switch (this.kind) {
        case 0:
          MatchPlayerPerformanceStandingsView.handleStatData((MatchPlayerPerformanceStandingsView) this.view, (StatefulData) obj);
          return;
        default:
          MatchView.handleVersionedMetaChanged((MatchView) this.view, (StatefulData) obj);
          return;
    }
  }
}
