/*
 * Runnable that defers one of two static calls, each given the stored InitializationNotifier. The
 * final int picks which call, so each instance always makes the same one.
 */
package org.prebid.mobile.rendering.sdk;

public final class a_2 implements Runnable {
    public final int a;
    public final InitializationNotifier b;

    public a_2(InitializationNotifier initializationNotifier, int i) {
            this.a = i;
            this.b = initializationNotifier;
        }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                InitializationNotifier.c(this.b);
                return;
            // Any value other than 0, negatives included, ends up here.
            default:
                SdkInitializer.a(this.b);
                return;
        }
    }
}
