// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: load callbacks of an interstitial.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
