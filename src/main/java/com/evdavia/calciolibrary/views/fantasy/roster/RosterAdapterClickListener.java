/*
 * Routes row clicks from two different list adapters through one listener class. Kind 0 casts the
 * stored adapter and item to LineupsAdapter and LineupSummary and calls onLineupClick; any other
 * kind casts them to RostersAdapter and Roster and calls handleRosterClick. Both are held as
 * untyped fields, so the caller must pair each kind with matching adapter and item types, or the
 * cast throws ClassCastException when the row is clicked.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.model.fantasy.FantasyLineupList;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterList;

public final class RosterAdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public RosterAdapterClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                FantasyLineupHistoryView.LineupsAdapter.onLineupClick((FantasyLineupHistoryView.LineupsAdapter) this.adapter, (FantasyLineupList.LineupSummary) this.item, clickedView);
                break;
            default:
                FantasyRosterView.RostersAdapter.handleRosterClick((FantasyRosterView.RostersAdapter) this.adapter, (FantasyRosterList.Roster) this.item, clickedView);
                break;
        }
    }
}
