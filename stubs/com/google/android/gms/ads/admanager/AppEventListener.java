// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: app events sent by an Ad Manager creative.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
