/*
 * Loads one CalcioAd by choosing an implementation class from the ad's network and type. It builds
 * that class by reflection through its Context constructor, registers itself as load listener when
 * the class supports it, and hands over the ad. When loading fails, either at once or later
 * through adError, it moves to the ad's fallbackAd and continues down that chain. When the chain
 * runs out it reports the error to the AdLoadListener. A successful load updates the attached
 * CalcioAdView and then notifies the listener. The field ad holds the ad that was requested, and
 * currentAd holds the link of the fallback chain now loading.
 */
package com.evdavia.calciolibrary.views.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.utils.appstatus.IAppScreenLifecycleListener;
import com.evdavia.calciolibrary.views.ads.gam.GamBannerView;
import com.evdavia.calciolibrary.views.ads.gam.GamInlineAdaptiveBanner;
import com.evdavia.calciolibrary.views.ads.gam.GamInterstitialAdComponent;
import com.evdavia.calciolibrary.views.ads.google.AdMobBannerView;
import com.evdavia.calciolibrary.views.ads.google.AdMobInlineAdaptiveBanner;
import com.evdavia.calciolibrary.views.ads.google.AdMobInterstitialAdComponent;
import com.evdavia.calciolibrary.views.ads.magnite.MagniteBannerView;

import java.lang.reflect.Constructor;

public class CalcioAdElement implements AdViewLoadListener {
    private static final String TAG = "CalcioAdElement";

    private Context ctx;
    private IBaseAd baseAd;
    protected CalcioAd ad;
    private CalcioAd currentAd;
    AdLoadListener adLoadListener;
    CalcioAdView adView;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public CalcioAdElement(Context ctx) {
        this.ctx = ctx;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private Class adViewClass(CalcioAd ad) {
        if (ad == null) {
            return null;
        }

        String type = ad.getAdType();

        switch (ad.getNetwork()) {
            case "admob":
                switch (type) {
                    case "banner":
                        return AdMobBannerView.class;

                    case "inline":
                        return AdMobInlineAdaptiveBanner.class;

                    case "interstitial":
                        return AdMobInterstitialAdComponent.class;
                }

            // Reached when the network is known but the type is not, and leads to the final return
            // null.
            break;

            case "admanager":
                switch (type) {
                    case "banner":
                        return GamBannerView.class;

                    case "inline":
                        return GamInlineAdaptiveBanner.class;

                    case "interstitial":
                        return GamInterstitialAdComponent.class;
                }

            break;

            case "magnite":
                switch (type) {
                    case "banner":
                        return MagniteBannerView.class;
                }

            break;

            default: return null;
        }

        return null;
    }

    private void loadAd(CalcioAd ad) {
        // Recorded before the attempt so that a later adError follows this ad's fallback rather
        // than the first ad's.
        this.currentAd = ad;

        Log.d(TAG, "loadAd: " + ad.getAdId());

        try {
            Class viewClass = adViewClass(ad);

            // A null class from an unknown network or type throws here. The exception is caught
            // below, and the fallback is tried or the listener is told of the failure.
            Constructor<IBaseAd> constructor = viewClass.getDeclaredConstructor(Context.class);

            // The chosen class must declare a constructor taking exactly one Context, or the
            // lookup above throws and the fallback path runs.
            baseAd = constructor.newInstance(ctx);

            // Only implementations that take a listener can report back. Others never trigger
            // adLoaded or adError here.
            if (baseAd instanceof IBaseListenableAd) {
                final IBaseListenableAd listenableAd = (IBaseListenableAd) baseAd;
                listenableAd.setAdLoadListener(this);
            }

            // In the base classes, setAd calls load(), so loading starts at this point.
            baseAd.setAd(ad);
        } catch (Exception ex) {
            Log.d(TAG, "setAd: " + Log.getStackTraceString(ex));

            // Each failure moves one link down the chain. For a chain A to B to C where all three
            // fail, B and then C are tried, and only C's error reaches the listener.
            if (ad.fallbackAd != null) {
                loadAd(ad.fallbackAd);
            } else if (adLoadListener != null) {
                adLoadListener.adError(ad, new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, String.valueOf(ex), MobileAds.ERROR_DOMAIN));
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void adError(BaseAdView baseAdView, AdError error) {
        // A null view is ignored entirely, with no fallback and no report.
        if (baseAdView != null) {
            // Failures reported after construction follow the same fallback rule as construction
            // failures in loadAd.
            if (currentAd != null && currentAd.fallbackAd != null) {
                loadAd(currentAd.fallbackAd);
            } else if (adLoadListener != null) {
                adLoadListener.adError(baseAdView.getAd(), error);
            }
        }
    }

    @Override
    public void adLoaded(BaseAdView baseAdView) {
        Log.d(TAG, "adLoaded: " + baseAdView + ", " + baseAd + ", " + ((baseAdView != null) ? baseAdView.isLoaded() : "NULL ADVIEW") + ", " + adLoadListener);

        if (baseAdView != null) {
            // Keeps the view that reported success as the current base ad.
            baseAd = baseAdView;
        }

        // The host view is refreshed before the listener hears of the load, so the new view is
        // already in place.
        if (adView != null) {
            adView.refreshAdElementView();
        }

        if (adLoadListener != null) {
            adLoadListener.adLoaded((baseAdView != null) ? baseAdView.getAd() : null);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public CalcioAd getAd() {
        return ad;
    }

    public IBaseAd getBaseAd() {
        return baseAd;
    }

    /**
     * False until a base ad exists and reports itself loaded.
     */
    public boolean isLoaded() {
        return (baseAd != null) && baseAd.isLoaded();
    }

    public void pauseAd() {
        if (baseAd == null) {
            return;
        }

        // Pause and resume reach only ads that take screen lifecycle events, and are no-ops for
        // others.
        if (baseAd instanceof IAppScreenLifecycleListener) {
            ((IAppScreenLifecycleListener) baseAd).screenPaused();
        }
    }

    public void resumeAd() {
        if (baseAd == null) {
            return;
        }

        if (baseAd instanceof IAppScreenLifecycleListener) {
            ((IAppScreenLifecycleListener) baseAd).screenResumed();
        }
    }

    /**
     * The listener may be null, as CalcioAdView passes. Outcomes then reach the screen only
     * through the attached view.
     */
    public void setAd(CalcioAd ad, AdLoadListener adLoadListener) {
        Log.d(TAG, "setAd: " + ad + ", listener: " + adLoadListener);

        this.ad = ad;
        this.adLoadListener = adLoadListener;

        loadAd(ad);
    }

    public void setAdView(CalcioAdView adView) {
        this.adView = adView;
    }

    public void show(AdLifecycleListener listener) {
        // Ads that are not showable, or a missing base ad, make this a no-op and the listener is
        // not stored.
        if ((baseAd == null) || !(baseAd instanceof IBaseShowableAd)) {
            return;
        }

        IBaseShowableAd showableAd = (IBaseShowableAd)baseAd;
        showableAd.setListener(listener);
        showableAd.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public interface AdLifecycleListener {
        /**
         * Passed to a showable ad through show() to receive its click, close and shown events.
         */
        void onAdClicked();
        void onAdClosed();
        void onAdshown();
    }
}
