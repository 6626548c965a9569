/*
 * Runnable that calls SingleNewsFragment.SingleNewsView.trackNewsReadOf on the view given at
 * construction, so that call can be handed to anything accepting a Runnable.
 */
package com.evdavia.calciolibrary.fragments;

public final class SingleNewsViewRunner implements Runnable {

    public final SingleNewsFragment.SingleNewsView view;

    public SingleNewsViewRunner( SingleNewsFragment.SingleNewsView view ) {

        this.view = view;
    }

    @Override
    public final void run() {

        SingleNewsFragment.SingleNewsView.trackNewsReadOf(view);
    }
}
