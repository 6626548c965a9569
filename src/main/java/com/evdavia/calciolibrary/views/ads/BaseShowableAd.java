/*
 * Base for ads shown on demand rather than placed in a layout. It keeps the context, the ad, an
 * AdViewLoadListener for load outcomes and an AdLifecycleListener for click, close and show
 * events. setAd stores the ad and calls the subclass's load().
 */
package com.evdavia.calciolibrary.views.ads;

import android.content.Context;

import com.evdavia.calciolibrary.model.CalcioAd;

public abstract class BaseShowableAd implements IBaseShowableAd, IBaseListenableAd {
    protected CalcioAd ad;
    protected Context ctx;
    /**
     * CalcioAdElement.show sets this just before calling show(), so events reach that caller.
     */
    protected CalcioAdElement.AdLifecycleListener listener;

    AdViewLoadListener adListener;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public BaseShowableAd(Context ctx) {
        super();

        this.ctx = ctx;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public AdViewLoadListener getAdLoadListener() {
        return adListener;
    }

    public Context getContext() {
        return ctx;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setAd(CalcioAd ad) {
        // Unlike BaseAdView, there is no same-instance check, so passing the current ad again
        // reloads it.
        this.ad = ad;

        load();
    }

    public abstract void load();

    @Override
    public void setAdLoadListener(AdViewLoadListener listener) {
        this.adListener = listener;
    }

    @Override
    public void setListener(CalcioAdElement.AdLifecycleListener listener) {
        this.listener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
