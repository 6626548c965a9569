/*
 * Adapts an Observer to HomeLiveView: each change is cast to StatefulData and sent to one of two
 * static handlers on HomeLiveFragment.HomeLiveView, chosen by the selector fixed at construction.
 */
package com.evdavia.calciolibrary.fragments;

import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.data.viewmodel.StatefulData;

public final class HomeLiveViewObserver implements Observer {

    /**
     * 0 routes to the odds handler; any other value routes to the featured handler.
     */
    public final int selector;

    public final HomeLiveFragment.HomeLiveView liveView;

    public HomeLiveViewObserver( HomeLiveFragment.HomeLiveView liveView, int selector ) {
        this.selector = selector;
        this.liveView = liveView;
    }


    @Override
    public final void onChanged( Object o ) {

        switch (this.selector) {
            case 0: {
                HomeLiveFragment.HomeLiveView.handleOddsContent(liveView, (StatefulData) o);
                break;
            }
            default:
                HomeLiveFragment.HomeLiveView.handleFeaturedContent(liveView, (StatefulData) o);
        }
    }
}
