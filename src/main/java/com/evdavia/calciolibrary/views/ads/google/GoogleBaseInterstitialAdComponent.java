/*
 * Loads and shows a Google Ad Manager interstitial after gathering header bids. load resets the
 * shared request builder and starts an asynchronous chain, Amazon, then Criteo, then Magnite,
 * where each step calls the next whether or not it got a bid and is skipped when its slot option
 * is absent. Bids accumulate in adRequestBuilder, so order matters: the Amazon step may replace
 * the builder and later steps enrich the current one. The chain ends in loadGAMWithRequest, which
 * stores the loaded ad, reports it to the load listener and lets show display it.
 */
package com.evdavia.calciolibrary.views.ads.google;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.Criteo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evdavia.calciolibrary.utils.AdManager;
import com.evdavia.calciolibrary.utils.MagniteDemandManager;
import com.evdavia.calciolibrary.views.ads.BaseShowableAd;
import com.evdavia.calciolibrary.views.ads.gam.GamUtils;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.InterstitialAdUnit;
import org.prebid.mobile.ResultCode;

public class GoogleBaseInterstitialAdComponent<GoogleInterstitialAd extends InterstitialAd> extends BaseShowableAd {
    private static final String TAG = "GamInterstitialAdCompon";
    /**
     * Null until a load succeeds and again after the shown ad is dismissed; isLoaded and show both
     * depend on it.
     */
    InterstitialAd mInterstitialAd;

    public GoogleBaseInterstitialAdComponent(Context context) {
            super(context);
            }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Shared by the bidding steps of one load; null means the next getAdRequestBuilder call
     * creates a fresh builder.
     */
    AdManagerAdRequest.Builder adRequestBuilder = null;
    /**
     * The first call in a load creates a builder with targeting; an existing one, such as the
     * builder the Amazon step installs, has targeting applied instead, and every path reaches this
     * before the request is built.
     */
    private AdManagerAdRequest.Builder getAdRequestBuilder() {
        if (adRequestBuilder == null) {
            adRequestBuilder = GamUtils.createRequestBuilder(ctx);
        } else {
            GamUtils.setupBuilderTargeting(ctx, adRequestBuilder);
        }

        return adRequestBuilder;
    }

    @Override
    public void load() {
        // Clearing the builder keeps bids and targeting from an earlier load out of this request.
        adRequestBuilder = null;
        loadAmazon();
    }


    private void loadAmazon() {
        String amazonId = ad.getOption("amazon_slot_id");
        Log.d(TAG, "loadAmazon: " + amazonId);
        if (amazonId != null) {
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(amazonId));
            adLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    // A failed Amazon bid does not stop the load; the chain carries on with
                    // Criteo.
                    loadCriteo();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    // The builder made from the Amazon response replaces the shared one, so later
                    // steps add to a request already carrying the Amazon bid.
                    adRequestBuilder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse);
                    loadCriteo();
                }
            });
        } else {
            loadCriteo();
        }
    }

    private void loadCriteo() {
        String criteoId = ad.getOption("criteo_slot_id");
        Log.d(TAG, "loadCriteo: " + criteoId);
        if (criteoId != null) {
            Criteo.getInstance().loadBid(AdManager.getInstance(ctx).getCriteoAdUnit(criteoId), new BidResponseListener() {
                @Override
                public void onResponse(@Nullable Bid bid) {
                    // With or without a bid the chain moves on to Magnite; only a bid adds data to
                    // the shared builder.
                    if (bid != null) {
                        AdManagerAdRequest.Builder requestBuilder = getAdRequestBuilder();
                        Criteo.getInstance().enrichAdObjectWithBid(requestBuilder, bid);
                        loadMagnite();
                    } else {
                        loadMagnite();
                    }
                }
            });
        } else {
            loadMagnite();
        }
    }

    private void loadMagnite() {
        String magniteId = ad.getOption("magnite_slot_id");
        Log.d(TAG, "loadMagnite: " + magniteId);
        if (magniteId != null) {
            // The success flag is not checked; the Magnite fetch runs once the manager calls back.
            MagniteDemandManager.getInstance(initSuccess -> onMagniteDemand(magniteId, initSuccess));
        } else {
            loadGAM();
        }
    }

    public static void onMagniteDemand(GoogleBaseInterstitialAdComponent<?> component, String magniteId, boolean initSuccess) {
        component.onMagniteDemand(magniteId, initSuccess);
    }

    private void onMagniteDemand(String magniteId, boolean initSuccess) {
        // The request is built before fetchDemand so the same request object reaches both Magnite
        // and the GAM load in onMagniteResult.
        AdUnit magniteInterstitial = new InterstitialAdUnit(magniteId, 30, 30);
        magniteInterstitial.setAutoRefreshInterval(0);
        AdManagerAdRequest adManagerAdRequest = getAdRequestBuilder().build();
        magniteInterstitial.fetchDemand(adManagerAdRequest,
                resultCode -> onMagniteResult(magniteId, adManagerAdRequest, resultCode));
    }

    private void onMagniteResult(String magniteId, AdManagerAdRequest adRequest, ResultCode resultCode) {
        Log.d(TAG, "loadMagnite RESULT: " + magniteId + ", " + resultCode);
        // The result code is only logged; the GAM load goes ahead on any result, failure included.
        loadGAMWithRequest(adRequest);
    }

    private void loadGAM() {
        AdManagerAdRequest.Builder requestBuilder = getAdRequestBuilder();
        loadGAMWithRequest(requestBuilder.build());
    }
    private void loadGAMWithRequest(AdManagerAdRequest adRequest) {

        String adUnitId = ad.getAdId();
        Log.d(TAG, "loadGAMWithRequest: " + adUnitId);
        InterstitialAd.load(ctx, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getResponseInfo());
                // The listener gets a null ad here and in adLoaded below, so it cannot rely on the
                // CalcioAd argument.
                if (getAdLoadListener() != null) getAdLoadListener().adError(null, loadAdError);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d(TAG, "onAdLoaded: " + interstitialAd);
                // Setting the ad makes isLoaded true; it is cleared again once the ad is dismissed.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clears the field only if no later load has replaced it meanwhile, so a
                        // newer loaded ad is kept.
                        if (mInterstitialAd == interstitialAd) mInterstitialAd = null;
                        if (listener != null) listener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        if (listener != null) listener.onAdshown();
                    }
                });
                // Reported after the content callback is attached, so a show triggered from
                // adLoaded still delivers shown and dismissed events.
                if (getAdLoadListener() != null) getAdLoadListener().adLoaded(null);
            }
        });
    }

    @Override
    public void show() {
        if (mInterstitialAd != null) {
            // Does nothing until an ad has loaded; the context must be an Activity for the cast to
            // succeed.
            mInterstitialAd.show((Activity) getContext());
        }
    }
}
