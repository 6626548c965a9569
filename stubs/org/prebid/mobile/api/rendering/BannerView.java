// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: a banner rendered by Prebid; every load fails with "no bids" on the main looper.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.interfaces.StandaloneBannerEventHandler;

public class BannerView extends FrameLayout {
    private BannerViewListener bannerListener;

    public BannerView(Context context, String configId, StandaloneBannerEventHandler eventHandler) {
        super(context);
    }

    public void setBannerListener(BannerViewListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) bannerListener.onAdFailed(this, new AdException(AdException.NO_BIDS, "No bids."));
        });
    }
}
