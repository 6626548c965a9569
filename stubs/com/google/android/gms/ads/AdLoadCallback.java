// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: load callbacks of full-screen ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
