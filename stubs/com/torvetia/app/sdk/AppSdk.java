// Stand-in for the measurement SDK in com.torvetia.app.sdk, which no artifact of the registry provides: it measures nothing and sends nothing.
package com.torvetia.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public class AppSdk {

    public AppSdk(Context context, JSONObject appSdkConfig, IAppNotifier notifier) {
    }

    public static void registerLifeCycleObserver(Context context) {
    }

    public void loadMetadata(JSONObject metadata) {
    }
}
