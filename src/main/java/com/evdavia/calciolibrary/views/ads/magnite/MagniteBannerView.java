/*
 * Wraps a Prebid rendering BannerView as an ad view in the BaseAdView hierarchy. The constructor
 * builds the banner with a standalone event handler, registers this object as its banner listener
 * and keeps the banner in adView. getView hands that banner to callers, and load asks it to fetch
 * an ad.
 */
package com.evdavia.calciolibrary.views.ads.magnite;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.views.ads.BaseAdView;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.interfaces.StandaloneBannerEventHandler;

public class MagniteBannerView extends BaseAdView<BannerView> implements BannerViewListener {

    /**
     * The banner is created here, so adView is set once per instance and getView or load can be
     * used right after construction.
     */
    public MagniteBannerView(Context context) {
        super(context);
        StandaloneBannerEventHandler eventHandler = new StandaloneBannerEventHandler();
        BannerView view = new BannerView(context, "", eventHandler);
        view.setBannerListener(this);
        adView = view;
    }

    @Override
    public View getView() {
        return adView;
    }


    @Override
    public void load() {
        adView.loadAd();
    }

    @Override
    public void onAdClicked(BannerView bannerBaseAdView) {

    }

    @Override
    public void onAdClosed(BannerView bannerBaseAdView) {

    }

    @Override
    public void onAdFailed(BannerView bannerBaseAdView, AdException e) {

    }

    @Override
    public void onAdLoaded(BannerView bannerBaseAdView) {

    }

    @Override
    public void onAdDisplayed(BannerView bannerView) {

    }
}
