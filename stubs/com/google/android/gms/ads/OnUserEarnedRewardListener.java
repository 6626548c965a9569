// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: reward callback of a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
