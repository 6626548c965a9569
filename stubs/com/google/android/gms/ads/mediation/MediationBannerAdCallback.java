// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the callback the SDK returns for a mediated banner.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
}
