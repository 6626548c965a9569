/*
 * Builds Google Mobile Ads requests that follow the user's consent. When UserConsentManager
 * disallows personalized ads for "google", the AdMob network extras carry npa=1, which asks for
 * non-personalized ads; loadAdInView loads such a request into an AdView.
 */
package com.evdavia.calciolibrary.utils.ads.provider;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evdavia.calciolibrary.utils.SimpleAdListener;
import com.evdavia.calciolibrary.utils.ads.consent.UserConsentManager;

public class GoogleAdProvider {

    private static final String TAG = "GoogleAdProvider";


    public static AdRequest createAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        Log.d(TAG, "loadAd: " + UserConsentManager.getInstance().usePersonalizedAds(context, "google"));
        if(!UserConsentManager.getInstance().usePersonalizedAds(context, "google")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }


    public static void loadAdInView(AdView adView) {
        // The listener is attached before loading so events from this load reach it.
        adView.setAdListener(new SimpleAdListener());
        AdRequest adRequest = createAdRequest(adView.getContext());
        adView.loadAd(adRequest);
    }
}
