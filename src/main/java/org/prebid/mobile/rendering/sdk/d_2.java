/*
 * Reads one value from a UserConsentManager. The index fixed at construction chooses the value, so
 * one class can act as several getters for UserConsentUtils.
 */
package org.prebid.mobile.rendering.sdk;

import org.prebid.mobile.rendering.sdk.deviceData.managers.UserConsentManager;

public final class d_2 implements UserConsentUtils.SuccessfulGetter {
    public final int a;

    public d_2(int i) {
            this.a = i;
        }

    @Override // org.prebid.mobile.rendering.sdk.UserConsentUtils.SuccessfulGetter
    public final Object get(UserConsentManager view) {
        // 0 reads GDPR applicability, 1 device data access, 2 purpose consents and 3 GDPR consent;
        // any other value reads COPPA.
        switch (this.a) {
            case 0:
                return view.getSubjectToGdpr();
            case 1:
                return view.canAccessDeviceData();
            case 2:
                return view.getGdprPurposeConsents();
            case 3:
                return view.getGdprConsent();
            default:
                return view.getSubjectToCoppa();
        }
    }
}
