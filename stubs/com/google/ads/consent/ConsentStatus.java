// Stand-in for the old Google consent library (com.google.android.ads.consent), which the registry does not serve: the consent a user gave.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
