/*
 * Serves two roles. As a consent setter it hands a Boolean and the manager to one of two
 * UserConsentUtils methods. As a download listener factory it delegates to JSLibraryManager.a.
 */
package org.prebid.mobile.rendering.sdk;

import org.prebid.mobile.rendering.loading.FileDownloadListener;
import org.prebid.mobile.rendering.sdk.deviceData.managers.UserConsentManager;
import org.prebid.mobile.rendering.sdk.scripts.DownloadListenerCreator;

public final class e_2 implements UserConsentUtils.SuccessfulSetter, DownloadListenerCreator {
    /**
     * Its runtime type must match the role: set casts it to Boolean and create casts it to
     * JSLibraryManager, so a mismatch throws ClassCastException.
     */
    public final Object b;
    public final int a;

    public e_2(Object obj, int i) {
            this.a = i;
            this.b = obj;
        }

    @Override // org.prebid.mobile.rendering.sdk.UserConsentUtils.SuccessfulSetter
    public void set(UserConsentManager userConsentManager) {
        switch (this.a) {
            case 0:
                UserConsentUtils.d((Boolean) this.b, userConsentManager);
                return;
            default:
                UserConsentUtils.a((Boolean) this.b, userConsentManager);
                return;
        }
    }

    @Override // org.prebid.mobile.rendering.sdk.scripts.DownloadListenerCreator
    public FileDownloadListener create(String str) {
        // The selector is ignored here, so only the stored object and the given string matter.
        return JSLibraryManager.a((JSLibraryManager) this.b, str);
    }
}
