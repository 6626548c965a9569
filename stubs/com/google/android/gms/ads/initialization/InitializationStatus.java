// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the outcome of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
