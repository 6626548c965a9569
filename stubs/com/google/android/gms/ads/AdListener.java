// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: banner load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
