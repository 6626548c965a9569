/*
 * Fixed-size Ad Manager banner view that inherits the whole bidding load chain and only supplies
 * the standard BANNER size.
 */
package com.evdavia.calciolibrary.views.ads.gam;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class GamBannerView extends GamBaseAdView {

    public GamBannerView(Context ctx) {
        super(ctx);
    }

    @Override
    public AdSize adSizes() {
        return AdSize.BANNER;
    }
}
