/*
 * Shows the Google consent form for ad personalization, offering both personalized and
 * non-personalized options, and stores whatever status the user picks. The form is built with the
 * privacy-policy URL from resources and loaded asynchronously. It is displayed from the loaded
 * callback, and closing it writes the result to ConsentInformation.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.evdavia.calciolibrary.R;

import java.net.MalformedURLException;
import java.net.URL;

public class PrivacyUtils
{
    public static void promptAdConsent(final Context context)
    {
        System.out.println("AD CONSENT");
        URL privacyUrl = null;
        try
        {
            // If the resource string is not a valid URL, the exception is only logged and
            // privacyUrl stays null when it is handed to the builder.
            privacyUrl = new URL(context.getResources().getString(R.string.url_privacy_policy));
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        // The listener is created before the form exists, so this one-slot array lets
        // onConsentFormLoaded reach the form; slot 0 must be filled before load() is called.
        final ConsentForm[] formHolder = new ConsentForm[1];
        ConsentForm form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        formHolder[0].show();
                    }

                    @Override
                    public void onConsentFormOpened()
                    {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                    {
                        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        formHolder[0] = form;
        form.load();
    }
}
