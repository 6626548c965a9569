/*
 * Offers a static reward lookup for a rewarded event handler that returns null whatever handler is
 * passed.
 */
package listeners.bridge;

import org.prebid.mobile.rendering.bidding.interfaces.RewardedEventHandler;
import org.prebid.mobile.rendering.interstitial.rewarded.Reward;

public abstract class RewardedEventUtils {
    public static Reward getReward(RewardedEventHandler handler) {
        return null;

    }
}
