// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the event handler of a banner rendered by Prebid alone, without an ad server.
package org.prebid.mobile.rendering.bidding.interfaces;

public class StandaloneBannerEventHandler {
}
