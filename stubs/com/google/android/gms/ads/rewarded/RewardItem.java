// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
