// Stand-in for Google (Universal) Analytics' tracker (see GoogleAnalytics): it sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setAppName(String appName) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
