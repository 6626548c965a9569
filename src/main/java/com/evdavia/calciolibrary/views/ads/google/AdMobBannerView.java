/*
 * Sizes an AdMob banner as an anchored adaptive banner spanning the full screen width in the
 * current orientation.
 */
package com.evdavia.calciolibrary.views.ads.google;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdMobBannerView extends AdMobBaseAdView {

    public AdMobBannerView(Context context) {
        super(context);
    }

    @Override
    public AdSize adSize() {
        // The view's context must be an Activity or this cast throws; it runs from the base
        // constructor.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = (float) outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp, truncated: 1080 px at density 2.625 gives 411.43, so
        // 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get the anchored adaptive ad size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getContext(), adWidth);
    }
}
