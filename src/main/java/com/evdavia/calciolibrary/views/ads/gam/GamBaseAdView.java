/*
 * Hosts an Ad Manager banner view and loads it through a sequential bidding chain: an optional
 * Amazon bid, then an optional Criteo bid, then optional Magnite demand through Prebid, and
 * finally the Ad Manager request itself. Each stage runs only when the ad's options carry its slot
 * id, and whether its bid succeeds or fails it hands over to the next stage. The stages share one
 * request builder that the Amazon response may seed and later stages enrich. Subclasses choose the
 * size through adSizes(), and screen lifecycle callbacks pause, resume or stop the Amazon auto
 * refresh.
 */
package com.evdavia.calciolibrary.views.ads.gam;

import android.content.Context;
import android.util.Log;
import android.util.Size;
import android.view.View;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.evdavia.calciolibrary.utils.AdManager;
import com.evdavia.calciolibrary.utils.MagniteDemandManager;
import com.evdavia.calciolibrary.utils.SimpleAdListener;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.appstatus.IAppScreenLifecycleListener;
import com.evdavia.calciolibrary.views.ads.BaseAdView;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.ResultCode;

public abstract class GamBaseAdView extends BaseAdView<AdManagerAdView> implements AppEventListener, IAppScreenLifecycleListener {

    private static final String TAG = "GamBaseAdView";

    /**
     * Number of Ad Manager load requests sent by this view; incremented once per performGAMRequest
     * call.
     */
    int loadsCount = 0;

    public GamBaseAdView(Context ctx) {
        super(ctx);

        // Registers for screen lifecycle events so the Amazon loader's auto refresh follows the
        // screen's pause, resume and destroy state.
        AppStatusManager.getInstance().getScreenStatus(ctx).addLifecycleListener(this);

        adView = new AdManagerAdView(getContext());
        adView.setAdListener(new SimpleAdListener(this));
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Size requested from Ad Manager; it also sets the Amazon slot size (except for inline ads)
     * and picks the Magnite size.
     */
    public abstract AdSize adSizes();

    @Override
    public View getView() {
        return adView;
    }

    /**
     * Null until a load with an Amazon slot id; kept so the lifecycle callbacks can stop or pause
     * its auto refresh.
     */
    DTBAdRequest dtbAdLoader = null;
    /**
     * Auto refresh interval read from the ad's options; screenResumed resumes refresh only when it
     * is positive.
     */
    int dtbAdLoaderAutoRefreshInterval = 0;
    /**
     * Request builder shared by the asynchronous bidding stages of the current load; null means
     * getAdRequestBuilder will create a default one.
     */
    AdManagerAdRequest.Builder adRequestBuilder = null;

    @Override
    public void load() {
        if (adView == null) return;

        // Cleared so a builder from an earlier load, such as one built from an earlier Amazon
        // response, is not reused.
        adRequestBuilder = null;

        Log.d(TAG, "load: ");
        String amazonSlotId = ad.getOption("amazon_slot_id");
        adView.setAdUnitId(getAdId());
        adView.setAdSizes(adSizes());
        Log.d(TAG, "load: AMAZON slot id: " + amazonSlotId + ", " + ad.getAdType());
        if (amazonSlotId != null) {
            AdSize adSizes = adSizes();
            int adViewWidth = adSizes.getWidth();
            int adViewHeight = adSizes.getHeight();

            // Inline ads are requested on Amazon with a 300x250 size
            if (ad.getAdType().compareTo("inline") == 0) {
                adViewWidth = 300;
                adViewHeight = 250;
            }

            dtbAdLoader = new DTBAdRequest();
            DTBAdSize dtbAdSize = new DTBAdSize(adViewWidth, adViewHeight, amazonSlotId);
            dtbAdLoader.setSizes(dtbAdSize);

            dtbAdLoaderAutoRefreshInterval = ad.getIntOption("amazon_refresh_interval");
            Log.d(TAG, "load: AMAZON auto refresh: " + dtbAdLoaderAutoRefreshInterval + ", " + adViewWidth + ", " + adViewHeight);
            // A zero or negative interval pauses auto refresh instead of setting it.
            if (dtbAdLoaderAutoRefreshInterval > 0) {
                dtbAdLoader.setAutoRefresh(dtbAdLoaderAutoRefreshInterval);
            } else {
                dtbAdLoader.pauseAutoRefresh();
            }

            dtbAdLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    Log.d(TAG, "Amazon onFailure: " + amazonSlotId + ", " + adError.getMessage() + ", " + adError.getCode());
                    sendCriteoRequest();
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    Log.d(TAG, "Amazon onSuccess: " + amazonSlotId);
                    // On success the builder is replaced by one created from the Amazon response,
                    // so the later stages and the final request carry its bid; on failure the
                    // builder stays null.
                    adRequestBuilder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(adResponse);
                    sendCriteoRequest();
                }
            });
        } else {
            sendCriteoRequest();
        }
    }

    /**
     * Returns the shared builder, creating a default targeted one when none exists; an existing
     * builder, for example one from Amazon, gets the screen key values and ppid added on each
     * call.
     */
    private AdManagerAdRequest.Builder getAdRequestBuilder() {
        // Use default request builder (with ppid and key values)
        if (adRequestBuilder == null) {
            adRequestBuilder = GamUtils.createRequestBuilder(this.ctx);
        } else {
            GamUtils.setupBuilderTargeting(this.ctx, adRequestBuilder);
        }

        return adRequestBuilder;
    }

    private void sendCriteoRequest() {
        String criteoSlotId = ad.getOption("criteo_slot_id");
        Log.d(TAG, "sendCriteoRequest: " + criteoSlotId);
        if (criteoSlotId != null) {
            Criteo.getInstance().loadBid(AdManager.getInstance(ctx).getCriteoAdUnit(criteoSlotId), new BidResponseListener() {
                @Override
                public void onResponse(@Nullable Bid bid) {
                    Log.d(TAG, "onResponse: CRITEO: " + bid);

                    // Both branches continue with Magnite; a bid only adds its data to the shared
                    // builder first.
                    if (bid != null) {
                        Criteo.getInstance().enrichAdObjectWithBid(getAdRequestBuilder(), bid);
                        sendMagniteRequest();
                    } else {
                        sendMagniteRequest();
                    }
                }
            });
        } else {
            sendMagniteRequest();
        }
    }

    private void sendMagniteRequest() {
        String magniteSlotId = ad.getOption("magnite_slot_id");
        Log.d(TAG, "sendMagniteRequest: " + magniteSlotId);

        if (magniteSlotId != null) {
            // The Magnite request waits for the manager callback; the initSuccess flag it
            // passes is not used.
            MagniteDemandManager.getInstance(initSuccess -> onMagniteDemand(magniteSlotId, initSuccess));
        } else {
            sendPlainRequest();
        }
    }

    /**
     * Magnite size is 320x50 when adSizes() returns the BANNER constant and 300x250 otherwise, so
     * an inline adaptive size gets 300x250.
     */
    public Size getMagniteSize() {
        if (adSizes() == AdSize.BANNER) {
            return new Size(320, 50);
        }

        return new Size(300, 250);
    }

    /**
     * Static entry point that forwards to the private Magnite demand step of the given view.
     */
    public static void requestMagniteDemand(GamBaseAdView adView, String magniteSlotId, boolean initSuccess) {
        adView.onMagniteDemand(magniteSlotId, initSuccess);
    }

    private void onMagniteDemand(String magniteSlotId, boolean initSuccess) {
        Size size = getMagniteSize();
        AdUnit adUnit = new BannerAdUnit(magniteSlotId, size.getWidth(), size.getHeight());

        // The request is built once here; the same object goes to fetchDemand and is later loaded,
        // so whatever fetchDemand attaches to it travels with the Ad Manager request.
        AdManagerAdRequest adManagerRequest = getAdRequestBuilder().build();

        adUnit.fetchDemand(adManagerRequest, resultCode -> onMagniteResult(adManagerRequest, resultCode));
    }

    public static void handleMagniteResult(GamBaseAdView adView, AdManagerAdRequest magniteRequest, ResultCode resultCode) {
        adView.onMagniteResult(magniteRequest, resultCode);
    }

    private void onMagniteResult(AdManagerAdRequest magniteRequest, ResultCode resultCode) {
        Log.d(TAG, "sendMagniteRequest RESULT: " + resultCode);
        // Loads the ad whatever the result code, so a failed Magnite fetch still produces an Ad
        // Manager request.
        performGAMRequest(magniteRequest);
    }

    private void sendPlainRequest() {
        Log.d(TAG, "sendPlainRequest: " + adRequestBuilder);
        // Used when no Magnite slot is configured; the builder then holds any Amazon and Criteo
        // data gathered earlier.
        performGAMRequest(getAdRequestBuilder().build());
    }

    private void performGAMRequest(AdManagerAdRequest request) {
        Log.d(TAG, "load GAM context: " + ctx);
        adView.loadAd(request);
        loadsCount++;
    }

    @Override
    public void onAppEvent(@NonNull String name, @NonNull String info) {
        Log.d(TAG, "onAppEvent: " + name + ", " + info);
    }

    @Override
    public void screenDestroyed() {
        Log.d(TAG, "screenDestroyed: " + ctx);
        if (dtbAdLoader != null) {
            // Stops the Amazon loader when the screen is destroyed.
            dtbAdLoader.stop();
        }
    }

    @Override
    public void screenPaused() {
        Log.d(TAG, "screenPaused: " + ctx);
        if (dtbAdLoader != null) {
            dtbAdLoader.pauseAutoRefresh();
        }
    }

    @Override
    public void screenResumed() {
        Log.d(TAG, "screenResumed: " + dtbAdLoaderAutoRefreshInterval);
        // Refresh is resumed only when an interval was configured, since load paused it otherwise.
        if (dtbAdLoader != null && dtbAdLoaderAutoRefreshInterval > 0) {
            dtbAdLoader.resumeAutoRefresh();
        }
    }
}
