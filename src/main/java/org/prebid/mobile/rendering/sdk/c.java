/*
 * Runnable wrapper, so the advertising ID setup can be handed to an executor or thread.
 */
package org.prebid.mobile.rendering.sdk;

import org.prebid.mobile.rendering.utils.helpers.AdvertisingIdManager;

public final class c implements Runnable {
    @Override
    public final void run() {
        AdvertisingIdManager.initAdvertisingId();
    }
}
