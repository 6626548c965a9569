/*
 * Forwards LiveData changes to a MatchStatsTabView: kind 0 goes to onPerformanceStatListChanged,
 * and any other kind goes to onTeamPerformanceChanged.
 */
package com.evdavia.calciolibrary.views.match;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class StatsViewObserver implements Observer {
  public final MatchStatsTabView view;
  public final int kind;

  public StatsViewObserver(MatchStatsTabView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // Each value is cast to StatefulData, so any other emitted type throws ClassCastException.
    switch (this.kind) {
        case 0:
          MatchStatsTabView.onPerformanceStatListChanged(this.view, (StatefulData) obj);
          return;
        default:
          MatchStatsTabView.onTeamPerformanceChanged(this.view, (StatefulData) obj);
          return;
    }
  }
}
