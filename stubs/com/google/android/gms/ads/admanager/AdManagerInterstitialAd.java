// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the Ad Manager interstitial, which a no-fill stand-in never creates.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
}
