// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: SDK set-up; with no Prebid server reachable the initialization fails, on the main looper.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class PrebidMobile {

    private PrebidMobile() {
    }

    public static void setPrebidServerAccountId(String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void initializeSdk(Context context, String prebidServerUrl, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(InitializationStatus.FAILED));
    }

    public static void checkGoogleMobileAdsCompatibility(String googleAdsVersion) {
    }

    public enum LogLevel {
        DEBUG
    }
}
