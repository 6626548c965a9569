// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: a rewarded ad; every load answers "no fill" on the main looper, so no instance is ever made.
// Test switch: fillNextLoad(adUnitId), called only by a test, makes the next load of that ad unit answer with an ad; showing it
// opens the SDK's ad activity (com.google.android.gms.ads.AdActivity) as the SDK does, reports the ad shown, grants the reward and reports it dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.HashSet;
import java.util.Set;

public abstract class RewardedAd {
    private static final Set<String> fillNext = new HashSet<>();

    /** For tests only: the next load of this ad unit fills */
    public static void fillNextLoad(String adUnitId) {
        fillNext.add(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        boolean fill = fillNext.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new RewardedAd() {
                    FullScreenContentCallback callback;

                    @Override
                    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                        callback = fullScreenContentCallback;
                    }

                    @Override
                    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
                        activity.startActivity(new Intent().setClassName(activity, "com.google.android.gms.ads.AdActivity"));
                        if (callback != null) callback.onAdShowedFullScreenContent();
                        onUserEarnedRewardListener.onUserEarnedReward(new RewardItem() {
                        });
                        if (callback != null) callback.onAdDismissedFullScreenContent();
                    }
                });
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener);
}
