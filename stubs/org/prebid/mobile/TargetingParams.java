// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: app targeting sent with bid requests; with no Prebid server it has no effect.
package org.prebid.mobile;

public class TargetingParams {

    private TargetingParams() {
    }

    public static void setStoreUrl(String storeUrl) {
    }

    public static void setBundleName(String bundleName) {
    }

    public static void setDomain(String domain) {
    }

    public static void setPublisherName(String publisherName) {
    }
}
