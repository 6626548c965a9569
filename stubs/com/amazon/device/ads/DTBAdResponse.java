// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: a bid, which a no-fill stand-in never returns.
package com.amazon.device.ads;

import java.util.Map;

public abstract class DTBAdResponse {

    public abstract Map<String, String> getDefaultDisplayAdsRequestCustomParams();

    public abstract Map<String, String> getDefaultVideoAdsRequestCustomParams();
}
