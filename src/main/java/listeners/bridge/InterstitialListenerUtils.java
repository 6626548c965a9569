/*
 * Holds a static notify hook that accepts an interstitial listener and does nothing with it.
 */
package listeners.bridge;

import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public abstract class InterstitialListenerUtils {
    public static void notifyInterstitial(InterstitialControllerListener adEventListener) {

    }
}
