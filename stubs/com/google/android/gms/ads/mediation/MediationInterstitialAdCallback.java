// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the callback the SDK returns for a mediated interstitial.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void onAdClosed();

    void onAdOpened();
}
