/*
 * Runnable that defers a call to one of three static InitializationNotifier methods, each given
 * the stored notifier and string. The final selector picks the method: 0, 1, or the third for any
 * other value.
 */
package org.prebid.mobile.rendering.sdk;

public final class b implements Runnable {
    public final int a;
    public final InitializationNotifier b;
    public final String c;

    public b(InitializationNotifier initializationNotifier, String str, int i) {
            this.a = i;
            this.b = initializationNotifier;
            this.c = str;
        }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                InitializationNotifier.a(this.b, this.c);
                return;
            case 1:
                InitializationNotifier.b(this.b, this.c);
                return;
            default:
                InitializationNotifier.d(this.b, this.c);
                return;
        }
    }
}
