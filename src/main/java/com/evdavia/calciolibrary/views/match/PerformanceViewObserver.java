/*
 * Forwards LiveData changes to a MatchPlayerPerformanceView: kind 0 passes the value to
 * onPerformanceStatsLoaded, and any other kind passes it to onPerformanceDataLoaded.
 */
package com.evdavia.calciolibrary.views.match;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class PerformanceViewObserver implements Observer {
  public final MatchPlayerPerformanceView view;
  public final int kind;

  public PerformanceViewObserver(MatchPlayerPerformanceView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // The value is cast to StatefulData, so the observed LiveData must emit that type.
    switch (this.kind) {
        case 0:
          MatchPlayerPerformanceView.onPerformanceStatsLoaded(this.view, (StatefulData) obj);
          return;
        default:
          MatchPlayerPerformanceView.onPerformanceDataLoaded(this.view, (StatefulData) obj);
          return;
    }
  }
}
