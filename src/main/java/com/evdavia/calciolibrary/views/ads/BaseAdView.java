/*
 * Base for inline ads that wrap a view of type T. It keeps the context, the current CalcioAd, a
 * loaded flag and one AdViewLoadListener. setAd stores a new ad and calls the subclass's load().
 * The subclass then reports the result through setAdLoaded(true) or notifyAdError, and each of
 * these forwards to the listener when one is set.
 */
package com.evdavia.calciolibrary.views.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.evdavia.calciolibrary.model.CalcioAd;

public abstract class BaseAdView<T extends View> implements IBaseAdView, IBaseListenableAd {

    private static final String TAG = "BaseAdView";

    protected T adView;
    protected Context ctx;
    protected CalcioAd ad;
    /**
     * Changed only through setAdLoaded and read through isLoaded.
     */
    private boolean adLoaded;
    AdViewLoadListener adListener;

    public abstract void load();

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public BaseAdView(Context ctx) {
        super();
        this.ctx = ctx;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public CalcioAd getAd() {
        return ad;
    }

    public String getAdId() {
        return ad.getAdId();
    }

    public AdViewLoadListener getAdLoadListener() {
        return adListener;
    }

    public T getAdView() {
        return adView;
    }

    public Context getContext() {
        return ctx;
    }

    public boolean isLoaded() {
        return adLoaded;
    }

    public void notifyAdError(LoadAdError error) {
        Log.d(TAG, "notifyAdError: " + adListener);

        if (adListener != null) {
            adListener.adError(this, error);
        }
    }

    public void notifyAdLoaded() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setAd(CalcioAd ad) {
        // Passing the instance already held does nothing, so no reload starts. A different
        // instance, even an equal one, reloads.
        if (ad == this.ad) {
            return;
        }

        this.ad = ad;

        load();
    }

    @Override
    public void setAdLoadListener(AdViewLoadListener listener) {
        this.adListener = listener;
    }

    public void setAdLoaded(boolean loaded) {
        this.adLoaded = loaded;

        // Reads ad.adUnit, so an ad must be set before this is called.
        Log.d(TAG, "setAdLoaded: " + ad.adUnit.getAdId());

        // Only a true value notifies the listener, so setting false just clears the flag.
        if (loaded && adListener != null)
            adListener.adLoaded(this);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
