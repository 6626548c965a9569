package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.evdavia.calciolibrary.SoccerApp;

import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;
import org.prebid.mobile.api.data.InitializationStatus;

public class MagniteDemandManager {

    private static final String TAG = "MagniteDemandManager";
    static MagniteDemandManager instance = null;

    public interface MagniteInitializationListener {
        void magniteInitializationDone(boolean success);
    }

    private static void notifyInitStatus(MagniteInitializationListener magniteInitializationListener, InitializationStatus status) {

        if (status == InitializationStatus.SUCCEEDED) {
            Log.d(TAG, "SDK initialized successfully!");
            magniteInitializationListener.magniteInitializationDone(true);
            return;
        }

        if (status == InitializationStatus.SERVER_STATUS_WARNING)
            Log.e(TAG, "Prebid Server status checking failed: $status\n${status.description}");
        else
            Log.e(TAG, "SDK initialization error: $status\n${status.description}");

        magniteInitializationListener.magniteInitializationDone(false);
    }

    private void init(Context context,
                              MagniteInitializationListener magniteInitializationListener)
    {

        PrebidMobile.setPrebidServerAccountId("YOUR_PREBID_ACCOUNT_ID");
        PrebidMobile.setLogLevel(PrebidMobile.LogLevel.DEBUG);

        TargetingParams.setStoreUrl("https://play.google.com/store/apps/details?id=com.evdavia.calcio");
        TargetingParams.setBundleName(AppUtils.getInstance().getResourcesAssembly());
        TargetingParams.setDomain("soccerapp.example");
        TargetingParams.setPublisherName("Soccer App");

        PrebidMobile.initializeSdk(context, "https://prebid-server.rubiconproject.com/openrtb2/auction",
                status -> handleInitStatus(magniteInitializationListener, status));

        PrebidMobile.checkGoogleMobileAdsCompatibility(MobileAds.getVersion().toString());
    }

    public static MagniteDemandManager getInstance(MagniteInitializationListener magniteInitializationListener)
    {
        if (instance == null) {
            instance = new MagniteDemandManager();
            instance.init(SoccerApp.getInstance(), magniteInitializationListener);
        }
        else
            magniteInitializationListener.magniteInitializationDone(true);

        return instance;
    }

    public static void handleInitStatus(
            MagniteInitializationListener magniteInitializationListener,
            InitializationStatus status) {

        notifyInitStatus(magniteInitializationListener, status);
    }
}
