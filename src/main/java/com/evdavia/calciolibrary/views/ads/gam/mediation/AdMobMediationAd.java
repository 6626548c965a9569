/*
 * Adapts a CalcioAdElement to Google Mobile Ads mediation. getMediationAd builds an "admob"
 * CalcioAd and passes it to setAd with this object as load listener, and the outcome is forwarded
 * to the mediation load callback. On success that callback receives a CalcioElementMediationAd
 * wrapping this element, and the callback it returns is kept in mediationCallback so show can
 * report open and close events back.
 */
package com.evdavia.calciolibrary.views.ads.gam.mediation;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.views.ads.AdLoadListener;
import com.evdavia.calciolibrary.views.ads.CalcioAdElement;
import com.evdavia.calciolibrary.views.ads.IBaseAdView;

public class AdMobMediationAd extends CalcioAdElement implements AdLoadListener {
    private static final String TAG = "AdMobMediationAd";
    MediationAdLoadCallback mediationAdLoadCallback;

    public AdMobMediationAd(Context context, MediationAdLoadCallback loadCallback) {
        super(context);
        this.mediationAdLoadCallback = loadCallback;
    }

    @Override
    public void adError(CalcioAd ad, AdError adError) {
        Log.d(TAG, "adError: " + this.ad);
        mediationAdLoadCallback.onFailure(adError);
    }

    @Override
    public void adLoaded(CalcioAd ad) {
        Log.d(TAG, "adLoaded: " + this.ad);
        // The wrapper holds this same element, so its getView and showAd act on the ad just
        // loaded.
        mediationCallback = mediationAdLoadCallback.onSuccess(new CalcioElementMediationAd(this));
    }

    public void getMediationAd(String adType, String adId) {
        CalcioAd ad = new CalcioAd("admob", adType, adId);
        Log.d(TAG, "getMediationAd: " + adType + ", " + adId);
        setAd(ad, this);
    }

    /**
     * Null until adLoaded runs; show casts it to an interstitial callback, so showing must follow
     * a successful load.
     */
    Object mediationCallback;

    @Override
    public void show(AdLifecycleListener listener) {
        // Shown and closed events are relayed to the mediation callback as onAdOpened and
        // onAdClosed in place of the given listener; clicks are not relayed.
        super.show(new AdLifecycleListener() {
            @Override
            public void onAdClosed() {
                ((MediationInterstitialAdCallback)mediationCallback).onAdClosed();
            }

            @Override
            public void onAdshown() {
                ((MediationInterstitialAdCallback)mediationCallback).onAdOpened();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public static class CalcioElementMediationAd implements MediationBannerAd, MediationInterstitialAd {
        CalcioAdElement adElement;
        public CalcioElementMediationAd(CalcioAdElement adElement) {
            this.adElement = adElement;
        }

        @NonNull
        @Override
        public View getView() {
            return ((IBaseAdView)adElement.getBaseAd()).getView();
        }

        @Override
        public void showAd(@NonNull Context context) {
            Log.d(TAG, "showAd: ");
            // adElement is the AdMobMediationAd that created this wrapper, so this reaches its
            // show override, which supplies its own listener.
            adElement.show(null);
        }
    }
}
