// Stand-in for the measurement SDK in com.torvetia.app.sdk, which no artifact of the registry provides: receives the SDK's events.
package com.torvetia.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int eventCode, String description);
}
