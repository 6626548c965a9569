/*
 * Runs the User Messaging Platform consent flow through a lazily created instance.
 * requestUserConsent refreshes consent info and, when a form is available, hands off to loadForm.
 * loadForm shows the form only when forced or when the status is REQUIRED. Each success path sets
 * consentCollected and calls userConsentCollected. A failed info update or form load calls
 * userConsentError instead. Once consentCollected is true, later requests report success straight
 * away without contacting the SDK, even with forceNewRequest set.
 */
package com.evdavia.calciolibrary.utils.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Map;

public class UMPConsentManager {

    private static final String TAG = "UMPConsentManager";

    /**
     * Assigned in requestUserConsent and read inside loadForm's callback, so loadForm must only
     * run after a request has set it.
     */
    private ConsentInformation consentInformation;
    /**
     * Holds the most recently loaded form.
     */
    private ConsentForm consentForm;

    /**
     * Nothing in this class resets it, so it stays true for the life of the instance.
     */
    private boolean consentCollected = false;

    static UMPConsentManager instance;

    /**
     * Creates the shared instance on the first call.
     */
    public static UMPConsentManager getInstance() {
        if (instance == null)
            instance = new UMPConsentManager();

        return instance;
    }

    private void loadForm(final Activity ctx, final IUserConsentListener listener, boolean forceNewRequest) {
        UserMessagingPlatform.loadConsentForm(
                ctx,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        UMPConsentManager.this.consentForm = consentForm;

                        // Setting forceNewRequest shows the form even when the SDK does not report
                        // consent as required.
                        if (forceNewRequest || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    ctx,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            Log.d(TAG, "onConsentFormDismissed: ");
                                            // Any dismissal counts as collected, including one
                                            // that carries a FormError.
                                            consentCollected = true;
                                            listener.userConsentCollected();
                                        }
                                    });
                        } else {
                            // No form needs showing, so consent is treated as already settled.
                            consentCollected = true;
                            listener.userConsentCollected();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        listener.userConsentError();
                    }
                }
        );
    }

    /**
     * Logs every entry in the default preferences and always returns null.
     */
    public String getConsentString(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        Map<String, ?> map = preferences.getAll();
        for (String key : map.keySet()) {
            Log.d(TAG, "getConsentString: " + key + ", " + map.get(key));
        }
        return null;
    }

    public void requestUserConsent(final Activity ctx, final IUserConsentListener listener) {
        requestUserConsent(ctx, listener, false);
    }

    public void requestUserConsent(final Activity ctx, final IUserConsentListener listener, final boolean forceNewRequest) {

        // Skips the SDK round trip, ignoring forceNewRequest.
        if (consentCollected) {
            listener.userConsentCollected();
            return;
        }

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(ctx);

        // Built with default parameters, with no debug settings or age tag.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(ctx);
        consentInformation.requestConsentInfoUpdate(
                ctx,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        Log.d(TAG, "onConsentInfoUpdateSuccess: ");

                        // Without an available form there is nothing to show, so the flow ends as
                        // collected.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm(ctx, listener, forceNewRequest);
                        } else {
                            consentCollected = true;
                            listener.userConsentCollected();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        Log.d(TAG, "onConsentInfoUpdateFailure: " + formError.getMessage());
                        // consentCollected stays false, so a later call retries the whole request.
                        listener.userConsentError();
                    }
                });

    }

}
