/*
 * Consent setter that hands the stored string and the manager to UserConsentUtils.c when the
 * selector is 0. For any other value it calls UserConsentUtils.b, so one class covers two setters.
 */
package org.prebid.mobile.rendering.sdk;

import org.prebid.mobile.rendering.sdk.deviceData.managers.UserConsentManager;

public final class f implements UserConsentUtils.SuccessfulSetter {
    public final String b;
    public final int a;

    public f(String str, int i) {
            this.a = i;
            this.b = str;
        }

    @Override // org.prebid.mobile.rendering.sdk.UserConsentUtils.SuccessfulSetter
    public final void set(UserConsentManager userConsentManager) {
        switch (this.a) {
            case 0:
                UserConsentUtils.c(this.b, userConsentManager);
                return;
            default:
                UserConsentUtils.b(this.b, userConsentManager);
                return;
        }
    }
}
