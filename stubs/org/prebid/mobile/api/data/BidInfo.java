// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the targeting keywords a demand fetch won, null when there was no bid.
package org.prebid.mobile.api.data;

import java.util.Map;

public class BidInfo {
    private final Map<String, String> targetingKeywords;

    public BidInfo(Map<String, String> targetingKeywords) {
        this.targetingKeywords = targetingKeywords;
    }

    public Map<String, String> getTargetingKeywords() {
        return targetingKeywords;
    }
}
