/*
 * Serves as the item-click listener for two unrelated lists, chosen by kind. Kind 0 casts the
 * target to FantasySetLineupView and calls handleFormationSelected, which is how the formation
 * dropdown is wired. Any other kind casts it to GuessPlayerResultFragment and calls
 * onStandingItemClicked. Because the target is stored as Object, a kind that does not match its
 * real type throws ClassCastException when an item is clicked.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calciolibrary.views.game.guessplayer.GuessPlayerResultFragment;

public final class RosterItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public RosterItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                FantasySetLineupView.handleFormationSelected((FantasySetLineupView) this.target, adapterView, view, position, id);
                break;
            default:
                GuessPlayerResultFragment.onStandingItemClicked((GuessPlayerResultFragment) this.target, adapterView, view, position, id);
                break;
        }
    }
}
