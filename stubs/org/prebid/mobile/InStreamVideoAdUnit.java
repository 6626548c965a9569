// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: an ad slot of this format.
package org.prebid.mobile;

public class InStreamVideoAdUnit extends AdUnit {

    public InStreamVideoAdUnit(String configId, int width, int height) {
        super(configId);
    }

    public void setVideoParameters(VideoParameters parameters) {
    }
}
