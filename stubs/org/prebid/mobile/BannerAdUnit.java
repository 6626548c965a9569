// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: an ad slot of this format.
package org.prebid.mobile;

public class BannerAdUnit extends AdUnit {

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
    }
}
