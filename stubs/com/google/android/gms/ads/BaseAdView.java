// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: a banner container; every load answers "no fill" on the main looper.
// Test switch: fillNextLoad(adUnitId), called only by a test, makes the next load of that ad unit answer "loaded" instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseAdView extends FrameLayout {
    private static final Set<String> fillNext = new HashSet<>();

    private AdListener adListener;
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    /** For tests only: the next load of this ad unit fills */
    public static void fillNextLoad(String adUnitId) {
        fillNext.add(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        boolean fill = fillNext.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }
}
