/*
 * Sizes an AdMob banner with the inline adaptive size for the full screen width in the current
 * orientation.
 */
package com.evdavia.calciolibrary.views.ads.google;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdMobInlineAdaptiveBanner extends AdMobBaseAdView {

    public AdMobInlineAdaptiveBanner(Context context) {
        super(context);
    }

    @Override
    public AdSize adSize() {
        // Requires the view's context to be an Activity; this runs from the base constructor.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = (float) outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width divided by density gives dp, truncated: 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getContext(), adWidth);

    }
}
