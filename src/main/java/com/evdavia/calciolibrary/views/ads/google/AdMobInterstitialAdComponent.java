/*
 * Binds the Google interstitial load and show logic to the standard InterstitialAd type, adding no
 * behaviour.
 */
package com.evdavia.calciolibrary.views.ads.google;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobInterstitialAdComponent extends GoogleBaseInterstitialAdComponent<InterstitialAd> {

    public AdMobInterstitialAdComponent(Context context) {
        super(context);
    }
}
