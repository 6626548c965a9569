// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: SDK registration; with no ad server the settings have no effect.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void addCustomAttribute(String key, String value) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo adNetworkInfo) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableLogging(boolean enable) {
    }
}
