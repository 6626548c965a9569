// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: load callbacks of a rewarded ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
