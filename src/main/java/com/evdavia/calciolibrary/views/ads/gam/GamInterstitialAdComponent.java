/*
 * Specializes the generic Google interstitial component for Ad Manager interstitial ads, adding
 * nothing beyond a constructor.
 */
package com.evdavia.calciolibrary.views.ads.gam;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.evdavia.calciolibrary.views.ads.google.GoogleBaseInterstitialAdComponent;

public class GamInterstitialAdComponent extends GoogleBaseInterstitialAdComponent<AdManagerInterstitialAd> {

    public GamInterstitialAdComponent(Context ctx) {
        super(ctx);
    }
}
