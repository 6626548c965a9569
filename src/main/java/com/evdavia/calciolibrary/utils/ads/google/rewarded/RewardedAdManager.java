/*
 * Holds one shared manager that preloads a rewarded ad from a CalcioAd id, and falls back to a
 * passback interstitial when no rewarded ad is configured or it fails to load. Callers run init
 * with an activity and both ad configs, may call reload later, check canShowAd, then call show
 * with a listener. show may first open a prompt dialog, whose click reaches showAd through
 * DialogClickDispatcher. showAd plays whichever ad is loaded, preferring the rewarded one, then
 * clears both. The listener is kept in a field from show until a full-screen callback clears it on
 * close.
 */
package com.evdavia.calciolibrary.utils.ads.google.rewarded;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.ads.gam.GamUtils;

public class RewardedAdManager {

    private static final String TAG = "RewardedAdManager";

    Activity ctx;
    CalcioAd ad;
    CalcioAd interstitialPassbackAd;
    RewardedAd rewardedAd;
    InterstitialAd interstitialAd;
    boolean waitForPrompt = false;
    boolean promptConsentGiven = false;
    IRewardedAdListener listener;
    /**
     * Set when the rewarded load fails, so that init with the same ad object loads again instead
     * of returning early; loadAd resets it at the start.
     */
    boolean rewardedAdFailed = false;

    /**
     * Created lazily by getInstance without locking, so it is only guaranteed to be a single
     * instance when called from one thread.
     */
    static RewardedAdManager instance;

    public static RewardedAdManager getInstance() {
        if(instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }


    public static void handlePromptClick(RewardedAdManager manager, DialogInterface dialog, int which) {
        manager.onPromptClicked(dialog, which);
    }


    /**
     * Any button plays the ad. If both ads were consumed or never loaded, the click does nothing
     * and the listener gets no callback.
     */
    private void onPromptClicked(DialogInterface dialog, int which) {
        if(rewardedAd == null && interstitialAd == null) {
            return;
        }
        showAd();
    }


    private void loadAd() {
        rewardedAdFailed = false;
        Log.d(TAG, "loadAd: ");
        if(ad == null) {
            loadInterstitial();
            return;
        }
        // The load is asynchronous, so canShowAd stays false until onAdLoaded stores the ad.
        RewardedAd.load(ctx, ad.getAdId(), GamUtils.createRequestBuilder(ctx).build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage() + ", " + loadAdError.getCode());
                // On failure the passback interstitial is requested instead, and the flag lets a
                // later init with the same config retry.
                loadInterstitial();
                rewardedAdFailed = true;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(TAG, "onAdLoaded: ");
                RewardedAdManager.this.rewardedAd = rewardedAd;
            }
        });
    }


    private void loadInterstitial() {
        Log.d(TAG, "loadInterstitial: " + interstitialPassbackAd);
        // With no passback configured, a set listener is told the ad closed and the reward was
        // earned, so a missing ad counts as a granted reward.
        if(interstitialPassbackAd == null) {
            if(listener != null) {
                listener.adDismissed();
                listener.rewardEarned();
            }
            return;
        }
        InterstitialAd.load(ctx, interstitialPassbackAd.getAdId(), GamUtils.createRequestBuilder(ctx).build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed interstitial only logs and notifies no one; a later show then reports
                // adFailed because neither ad is loaded.
                Log.d(TAG, "interstitial onAdFailedToLoad: " + loadAdError.getResponseInfo());
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d(TAG, "interstitial onAdLoaded: ");
                RewardedAdManager.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        listener.adDismissed();
                        listener.rewardEarned();
                        listener = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        listener.adDismissed();
                        listener.rewardEarned();
                        listener = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        listener.adShown();
                    }
                });
            }
        });
    }


    private void showAd() {
        if(rewardedAd != null) {
            // Captured now so the reward still reaches this caller even after the dismiss callback
            // nulls the field.
            final IRewardedAdListener rewardListener = listener;
            rewardedAd.show(ctx, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewardListener.rewardEarned();
                    Log.d(TAG, "onUserEarnedReward: ");
                }
            });
        } else if(interstitialAd != null) {
            interstitialAd.show(ctx);
        }
        // Both ads are dropped after one show, so another show needs a fresh load through init or
        // reload.
        interstitialAd = null;
        rewardedAd = null;
    }


    /**
     * True once either ad has finished loading and has not been shown yet.
     */
    public boolean canShowAd() {
        return rewardedAd != null || interstitialAd != null;
    }


    public void init(Activity activity, CalcioAd ad, CalcioAd interstitialPassbackAd) {
        // Replaced on every call, even when no new load starts, so later loads and shows use the
        // latest activity.
        this.ctx = activity;

        // Calling again with the same ad object is a no-op unless the last rewarded load failed
        // (or, with no rewarded ad, the passback changed), so repeat calls don't start duplicate loads.
        if(ad == this.ad && !rewardedAdFailed && (ad != null || interstitialPassbackAd == this.interstitialPassbackAd)) {
            return;
        }
        this.interstitialPassbackAd = interstitialPassbackAd;
        this.ad = ad;
        loadAd();
    }


    public void reload() {
        // Reloads the rewarded ad; with no rewarded ad configured, reloads the passback interstitial
        // when none is loaded.
        if(rewardedAd == null && (ad != null || (interstitialPassbackAd != null && interstitialAd == null))) {
            loadAd();
        }
    }


    public void show(Activity activity, int mainTextRes, int adRes, IRewardedAdListener listener) {

        // With nothing loaded, the caller is told at once that the ad was dismissed and failed,
        // and no listener is stored.
        if(rewardedAd == null && interstitialAd == null) {
            listener.adDismissed();
            listener.adFailed();
            return;
        }

        // ad can be null here when only the passback interstitial was loaded.
        Log.d(TAG, "loadRewardedAd: " + (ad != null ? ad.getAdId() : null));
        this.listener = listener;
        waitForPrompt = adRes != 0;
        promptConsentGiven = false;

        if(rewardedAd != null) {
            // This callback only reports shown and dismissed; the reward comes from showAd's
            // earned-reward listener, so closing early yields adDismissed alone.
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.adDismissed();
                    RewardedAdManager.this.listener = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    listener.adShown();
                }
            };
            rewardedAd.setFullScreenContentCallback(callback);
        }

        // A nonzero layout resource shows a prompt dialog, and the ad plays from its click; with 0
        // the ad plays immediately.
        if(adRes != 0) {
            View layout = LayoutInflater.from(activity).inflate(adRes, null);
            ViewFactory.buildAlertDialog(activity, mainTextRes, layout, R.string.ok, new DialogClickDispatcher(this, 0)).show();
        } else {
            showAd();
        }
    }
}
