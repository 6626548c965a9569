/*
 * Ad Manager banner whose size is the inline adaptive size for the current orientation, computed
 * from the full screen width.
 */
package com.evdavia.calciolibrary.views.ads.gam;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class GamInlineAdaptiveBanner extends GamBaseAdView {

    public GamInlineAdaptiveBanner(Context ctx) {
        super(ctx);
    }

    @Override
    public AdSize adSizes() {
        // Requires the view's context to be an Activity; the width in dp is pixels over density,
        // truncated, e.g. 1080 px at density 3.0 gives 360.
        Activity activity = (Activity) getContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getContext(), adWidth);
    }
}
