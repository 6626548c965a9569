/*
 * Hands each observed value to a ResultsView as StatefulData. Kind 0 goes to
 * onVersionedMetaChanged, so one class serves both of the view's subscriptions.
 */
package com.evdavia.calciolibrary.views.home;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class ResultsViewObserver implements Observer {
    public final int kind;
    public final ResultsView view;

    public ResultsViewObserver(ResultsView resultsView, int kind) {
        this.kind = kind;
        this.view = resultsView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ResultsView resultsView = this.view;
        // Any kind other than 0, not only 1, falls to onExtraDataChanged.
        switch (this.kind) {
            case 0:
                resultsView.onVersionedMetaChanged((StatefulData) obj);
                return;
            default:
                resultsView.onExtraDataChanged((StatefulData) obj);
                return;
        }
    }
}
