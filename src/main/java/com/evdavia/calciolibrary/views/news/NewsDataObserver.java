/*
 * Adapts a NewsView to a LiveData Observer by forwarding each change to one of two static NewsView
 * callbacks. The callback is chosen by an index fixed at construction.
 */
package com.evdavia.calciolibrary.views.news;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class NewsDataObserver implements Observer {
    // Selects which NewsView callback receives the change
    public final int callbackIndex;
    public final NewsView newsView;

    public NewsDataObserver(NewsView newsView, int callbackIndex) {
        this.callbackIndex = callbackIndex;
        this.newsView = newsView;
    }

    @Override
    public final void onChanged(Object obj) {
        // Index 0 goes to the primary callback, and every other value, negatives included, goes to
        // the secondary one. The value is cast to StatefulData, so a change of any other type
        // throws ClassCastException.
        switch (this.callbackIndex) {
            case 0:
                NewsView.onPrimaryDataChanged(this.newsView, (StatefulData) obj);
                return;
            default:
                NewsView.onSecondaryDataChanged(this.newsView, (StatefulData) obj);
                return;
        }
    }
}
