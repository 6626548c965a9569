// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: an interstitial loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
