// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: how SDK initialization ended.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED
}
