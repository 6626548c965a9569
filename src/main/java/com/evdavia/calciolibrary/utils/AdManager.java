/*
 * Sets up two ad SDKs once per process from feature flags in the AppUtils app config and keeps the
 * Criteo ad units for later lookup. getInstance creates the single instance on its first call, and
 * that constructor runs init; later calls only swap the stored context, so config changes made
 * after the first call are not picked up. init registers Amazon with a supply-chain attribute and
 * builds Criteo units from the configured ad spots, which getCriteoAdUnit then serves by slot id.
 * The context given on first use must be an Activity for Criteo setup to succeed.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.criteo.publisher.Criteo;
import com.criteo.publisher.model.AdSize;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BannerAdUnit;
import com.criteo.publisher.model.InterstitialAdUnit;
import com.evdavia.calciolibrary.model.CalcioAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdManager {

    static AdManager instance = null;
    private static final String TAG = "AdManager";

    /**
     * Replaced on every getInstance call after the first, but init reads it only during
     * construction.
     */
    Context ctx;
    HashMap<String, AdUnit> criteoAdUnits;

    public AdManager(Context ctx) {
        this.ctx = ctx;
        init();
    }

    public static AdManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AdManager(ctx);
        } else {
            instance.ctx = ctx;
        }
        return instance;
    }

    private void init() {
        // Init Amazon ads
        if (AppUtils.getInstance().appConfig.hasFeature("ads_amazon")) {

            String emptySchain = "{\"ver\":\"1.0\",\"complete\":1,\"nodes\":[{\"asi\":\"[ASI]\",\"sid\":\"YOUR_SELLER_ID\",\"hp\":1}]}";

            // The ASI value comes from the ads_amazon feature options, defaulting to
            // football-scores.example.
            emptySchain = emptySchain.replace("[ASI]", AppUtils.getInstance().appConfig.getFeatureOption("ads_amazon","asi", "football-scores.example"));

            Log.d(TAG, "init: SCHAIN " + emptySchain);

            // Registers with the configured app id; the custom attribute, network info and MRAID
            // policy are set after this registration.
            AdRegistration.getInstance(AppUtils.getInstance().appConfig.getFeatureOption("ads_amazon", "app_id", "YOUR_AMAZON_APP_ID"), this.ctx);
            AdRegistration.addCustomAttribute("schain", emptySchain);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER));
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.DFP);
            AdRegistration.enableLogging(true);

        }

        if (AppUtils.getInstance().appConfig.hasFeature("ads_criteo")) {
            Log.d(TAG, "configLoaded: CRITEO: " + AppUtils.getInstance().appConfig.getFeatureOption("ads_criteo", "app_id", ""));
            try {

                ArrayList<AdUnit> adUnits = new ArrayList<AdUnit>();
                // Only set when ads_criteo is enabled; without it getCriteoAdUnit returns null.
                criteoAdUnits = new HashMap<String, AdUnit>();

                // Only spots with an android variant that sets criteo_slot_id produce a unit. Type
                // banner gives 320x50, inline gives 300x250, interstitial gives an interstitial
                // unit, and any other type is skipped.
                for (Map.Entry<String, AppConfig.AppConfigAd> entry : AppUtils.getInstance().appConfig.ads.spots.entrySet()) {

                    if (entry.getValue().variants.containsKey("android")) {

                        CalcioAd ad = entry.getValue().variants.get("android");

                        if (ad.getOption("criteo_slot_id") != null) {
                            String adType = ad.getAdType();

                            String slotId = ad.getOption("criteo_slot_id");

                            AdUnit adUnit = null;
                            if (adType.compareTo("banner") == 0) {
                                adUnit = new BannerAdUnit(slotId, new AdSize(320, 50));

                            } else if (adType.compareTo("inline") == 0) {
                                adUnit = new BannerAdUnit(slotId, new AdSize(300, 250));

                            } else if (adType.compareTo("interstitial") == 0) {
                                adUnit = new InterstitialAdUnit(slotId);
                            }

                            if (adUnit != null) {
                                adUnits.add(adUnit);
                                // A later spot with the same slot id overwrites the map entry,
                                // while the list handed to Criteo keeps both units.
                                criteoAdUnits.put(slotId, adUnit);
                            }
                        }
                    }

                }

                // Init Criteo SDK
                Criteo.Builder criteoBuilder = new Criteo.Builder(((Activity) this.ctx).getApplication(), AppUtils.getInstance().appConfig.getFeatureOption("ads_criteo", "app_id", ""))
                        .adUnits(adUnits)
                        .debugLogsEnabled(true);


                // If ctx is not an Activity, the cast above throws ClassCastException, which the
                // catch below prints. Criteo is then not initialized, but criteoAdUnits keeps the
                // units already built.
                criteoBuilder.init();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null when Criteo is disabled, when the slot id was never configured, or when its ad
     * type was unsupported.
     */
    public AdUnit getCriteoAdUnit(String slotId) {
        if (criteoAdUnits != null && criteoAdUnits.containsKey(slotId)) {
            return criteoAdUnits.get(slotId);
        } else {
            return null;
        }
    }
}
