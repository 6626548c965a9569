/*
 * Routes each Observer callback to one of three static update handlers, chosen by the kind fixed
 * at construction, and casts both the target view and the emitted value to the types that handler
 * expects.
 */
package com.evdavia.calciolibrary.views.team;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.textpage.TextPageView;
import com.evdavia.calciolibrary.views.transfers.LeagueTransfersView;

// Forwards StatefulData changes to the target view, chosen by kind.
public final class StatefulDataObserver implements Observer {
    public final int kind;
    public final BaseLoadingView target;

    public StatefulDataObserver(final BaseLoadingView target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        // Kind 0 goes to the team profile handler, 1 to the text page handler, and any other value
        // to the transfers handler; the target must be of the matching view class or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                TeamProfileTabView.onProfileChanged((TeamProfileTabView)this.target, (StatefulData)o);
                return;
            }
            case 1: {
                TextPageView.onTextPageChanged((TextPageView)this.target, (StatefulData)o);
                return;
            }
            default: {
                LeagueTransfersView.onTransfersChanged((LeagueTransfersView)this.target, (StatefulData)o);
                return;
            }
        }
    }
}
