/*
 * Configures and starts the Prebid Mobile SDK once per process, then reports the outcome to
 * callers through a listener. The first getInstance call creates the instance and starts
 * initialization. Callers that arrive before the SDK answers are queued, and later callers are
 * answered at once with true. handleInitStatus records the status and drains the queue under the
 * class lock, then notifies the first caller and each queued listener.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.evdavia.calciolibrary.SoccerApp;

import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;
import org.prebid.mobile.api.data.InitializationStatus;

import java.util.ArrayList;
import java.util.List;

public class MagniteDemandManager {

    private static final String TAG = "MagniteDemandManager";
    static MagniteDemandManager instance = null;
    /**
     * Null until the SDK callback arrives; getInstance uses it to choose between queueing a
     * listener and answering it.
     */
    private static InitializationStatus initStatus = null;
    /**
     * Guarded by the class lock; only handleInitStatus empties it.
     */
    private static final List<MagniteInitializationListener> pendingListeners = new ArrayList<>();

    public interface MagniteInitializationListener {
        void magniteInitializationDone(boolean success);
    }

    /**
     * Only SUCCEEDED reports true; the server status warning and any other status report false,
     * with different log messages.
     */
    private static void notifyInitStatus(MagniteInitializationListener magniteInitializationListener, InitializationStatus status) {

        if (status == InitializationStatus.SUCCEEDED) {
            Log.d(TAG, "SDK initialized successfully!");
            magniteInitializationListener.magniteInitializationDone(true);
            return;
        }

        if (status == InitializationStatus.SERVER_STATUS_WARNING)
            Log.e(TAG, "Prebid Server status checking failed: " + status);
        else
            Log.e(TAG, "SDK initialization error: " + status);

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

        // The SDK hands its result to handleInitStatus together with the first caller's listener.
        PrebidMobile.initializeSdk(context, "https://prebid-server.rubiconproject.com/openrtb2/auction",
                status -> handleInitStatus(magniteInitializationListener, status));

        PrebidMobile.checkGoogleMobileAdsCompatibility(MobileAds.getVersion().toString());
    }

    /**
     * Shares the class lock with handleInitStatus, so a listener is either queued before the
     * status is set or sees it already set; it cannot fall between the two.
     */
    public static synchronized MagniteDemandManager getInstance(MagniteInitializationListener magniteInitializationListener)
    {
        if (instance == null) {
            instance = new MagniteDemandManager();
            instance.init(SoccerApp.getInstance(), magniteInitializationListener);
        }
        else if (initStatus == null)
            pendingListeners.add(magniteInitializationListener);
        else
            magniteInitializationListener.magniteInitializationDone(true);

        return instance;
    }

    public static void handleInitStatus(
            MagniteInitializationListener magniteInitializationListener,
            InitializationStatus status) {

        List<MagniteInitializationListener> waiting;
        synchronized (MagniteDemandManager.class) {
            initStatus = status;
            waiting = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        // Listeners run after the lock is released: the first caller's listener, then the queued
        // ones in arrival order.
        notifyInitStatus(magniteInitializationListener, status);
        for (MagniteInitializationListener listener : waiting)
            notifyInitStatus(listener, status);
    }
}
