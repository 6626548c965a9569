/*
 * Callbacks RewardedAdManager makes on a caller as ad display progresses.
 */
package com.evdavia.calciolibrary.utils.ads.google.rewarded;

public interface IRewardedAdListener {
    void adDismissed();
    void rewardEarned();
    void adShown();
    void adFailed();
}
