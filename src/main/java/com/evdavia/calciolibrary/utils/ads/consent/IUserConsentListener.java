/*
 * Reports the outcome of a consent request: collected on success, error on failure.
 */
package com.evdavia.calciolibrary.utils.ads.consent;

public interface IUserConsentListener {
    void userConsentCollected();

    void userConsentError();
}
