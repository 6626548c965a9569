/*
 * Connects a custom ad source to Google Mobile Ads mediation. Banner and interstitial load
 * requests are forwarded to AdMobMediationAd, together with an ad type string and the server
 * parameter named "parameter". Banners are typed "inline" when the server label contains "300x250"
 * past its first character, and "banner" otherwise. Interstitials always use "interstitial".
 * Initialization and the version methods return fixed answers.
 */
package com.evdavia.calciolibrary.utils.ads.google;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.evdavia.calciolibrary.views.ads.gam.mediation.AdMobMediationAd;

import java.util.List;

public class AdAdapter extends Adapter {

    private static final String TAG = "AdAdapter";

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        // No setup happens here; the SDK is told initialization succeeded right away, and the
        // context and configuration list are ignored.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        String adType = "banner";
        if(mediationBannerAdConfiguration.getServerParameters() != null) {
            String label = mediationBannerAdConfiguration.getServerParameters().getString("label");
            Log.d(TAG, "loadBannerAd: " + label);
            // indexOf > 0 needs "300x250" after the first character. For example, a label of
            // "ad_300x250" gives index 3 and selects inline, while a label starting with "300x250"
            // gives 0 and stays banner.
            if(label != null && label.indexOf("300x250") > 0) {
                adType = "inline";
            }
        }
        // The SDK's load callback is handed to AdMobMediationAd unchanged, so the load result
        // reaches the SDK only through that object.
        new AdMobMediationAd(mediationBannerAdConfiguration.getContext(), mediationAdLoadCallback).getMediationAd(adType, mediationBannerAdConfiguration.getServerParameters().getString("parameter"));
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadInterstitialAd: " + mediationInterstitialAdConfiguration.getServerParameters());
        new AdMobMediationAd(mediationInterstitialAdConfiguration.getContext(), mediationAdLoadCallback).getMediationAd("interstitial", mediationInterstitialAdConfiguration.getServerParameters().getString("parameter"));
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        // These versions are reported to the mediation SDK: 22.0.0 for the SDK, and 1.0.0 below
        // for the adapter itself.
        return new VersionInfo(22, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }
}
