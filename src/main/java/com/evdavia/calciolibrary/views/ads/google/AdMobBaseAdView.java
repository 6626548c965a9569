/*
 * Base for AdMob banner views: the constructor creates the AdView, sizes it through the subclass's
 * adSize and routes its events to a SimpleAdListener bound to this view. load then sets the
 * current ad's unit id on the AdView and requests an ad.
 */
package com.evdavia.calciolibrary.views.ads.google;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evdavia.calciolibrary.utils.SimpleAdListener;
import com.evdavia.calciolibrary.views.ads.BaseAdView;

public abstract class AdMobBaseAdView extends BaseAdView<AdView> {
    private static final String TAG = "AdMobBaseAdView";

    public AdMobBaseAdView(Context context) {
        super(context);
        this.adView = new AdView(context);
        // adSize runs here, inside the base constructor and before any subclass constructor body,
        // so implementations must not depend on subclass fields.
        this.adView.setAdSize(adSize());
        this.adView.setAdListener(new SimpleAdListener(this));
        this.adView.setVisibility(View.VISIBLE);
    }

    public abstract AdSize adSize();

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void load() {
        if (adView != null) {
            adView.setAdUnitId(ad.getAdId());

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            Log.d(TAG, "load: IS TEST " + adRequest.isTestDevice(adView.getContext()));

            adView.loadAd(adRequest);
        }
    }
}
