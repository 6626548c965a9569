// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the outcome of PrebidMobile.initializeSdk.
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
