/*
 * Base class for match-detail row delegates. It holds the CalcioMatch that subclasses' inner
 * holders read while binding or handling clicks. It also walks a row view's ancestors to reach the
 * enclosing MatchView or MatchMultiView.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.match.MatchMultiView;
import com.evdavia.calciolibrary.views.match.MatchView;

public abstract class MatchDetailsViewHolderDelegate<T> extends ModelViewHolderDelegate<T> {

    /**
     * Package-private so that subclasses' inner classes can read it directly. It stays null until
     * setMatch is called.
     */
    CalcioMatch match;

    /**
     * Climbs one parent at a time and returns the nearest MatchView ancestor. Returns null when
     * the walk runs out of parents without finding one.
     */
    public MatchView getParentMatchView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();

        while (parent != null) {

            if (parent instanceof MatchView) {
                return (MatchView) parent;
            }
            parent = (ViewGroup) parent.getParent();
        }

        return null;
    }

    /**
     * Uses the same upward walk and stops at the first MatchMultiView, switching it to the given
     * tab id. If there is no such ancestor, the call does nothing.
     */
    public void selectMatchMultiSection(View view, int tabDelegateId) {

        ViewGroup parent = (ViewGroup) view.getParent();

        while (parent != null) {

            if (parent instanceof MatchMultiView) {
                ((MatchMultiView) parent).setCurrentTabId(tabDelegateId);
                break;
            }
            parent = (ViewGroup) parent.getParent();
        }
    }

    public void setMatch(CalcioMatch match) {
        this.match = match;
    }
}
