// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the video parameters of an in-stream bid request.
package org.prebid.mobile;

import java.util.List;

public class VideoParameters {

    public VideoParameters(List<String> mimes) {
    }

    public void setStartDelay(Signals.StartDelay startDelay) {
    }
}
