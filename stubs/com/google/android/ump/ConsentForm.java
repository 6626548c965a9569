// Stand-in for the User Messaging Platform SDK (com.google.android.ump), which the registry does not serve: a consent form, which this stand-in never loads.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
