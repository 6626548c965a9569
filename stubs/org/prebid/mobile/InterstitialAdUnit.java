// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: an ad slot of this format.
package org.prebid.mobile;

public class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String configId, int width, int height) {
        super(configId);
    }
}
