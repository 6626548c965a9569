// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: tells the SDK a mediation adapter has initialized.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
