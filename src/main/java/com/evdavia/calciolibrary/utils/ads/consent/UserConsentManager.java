/*
 * Tracks a personalized or non-personalized ad consent for each provider in a fixed list of three.
 * The statuses are cached in a Hashtable keyed by "ad_user_consent_<id>" and mirrored into the
 * default SharedPreferences as 1 or 0. The cache loads lazily from preferences, and a provider
 * with no stored value starts as UNKNOWN. collectConsentAtStartup shows an onboarding dialog. Its
 * positive button, or any dismissal, sets every UNKNOWN provider to PERSONALIZED and notifies the
 * listener once. Its negative button opens the ad settings screen.
 */
package com.evdavia.calciolibrary.utils.ads.consent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentStatus;
import com.evdavia.calciolibrary.AdSettingsActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.ad.AdProvider;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.apprelease.onboarding.actions.OnboardingAction;
import com.evdavia.calciolibrary.views.dialogs.OnboardingDialog;

import java.util.ArrayList;
import java.util.Hashtable;

public class UserConsentManager {
    private static final String TAG = "UserConsentManager";

    /**
     * Filled in the constructor; each provider's id forms its preference key.
     */
    ArrayList <AdProvider> providers;

    /**
     * Stays null until initConsentStatuses runs, and is keyed by the full preference key rather
     * than the bare id.
     */
    Hashtable <String, ConsentStatus> consentStatuses;

    /**
     * Stops a second notification, since the positive button both notifies and dismisses the
     * dialog, and dismissing fires onDismiss.
     */
    private boolean listenerNotified = false;

    AlertDialog consentDialog = null;

    static UserConsentManager instance;

    /**
     * The constructor is public, so other instances with their own caches can exist besides this
     * shared one.
     */
    public static UserConsentManager getInstance() {
        if (instance == null)
            instance = new UserConsentManager();

        return instance;
    }

    public UserConsentManager() {
        providers = new ArrayList<>();

        providers.add(new AdProvider("google", "Google", "https://policies.google.com/privacy?hl=it", "https://support.google.com/adsense/answer/9012903?hl=it"));
        providers.add(new AdProvider("teads5", "Teads", "https://www.teads.com/privacy-policy/", null));
        providers.add(new AdProvider("taboola", "Taboola", "https://www.taboola.com/policies/privacy-policy", null));
    }

    private String adConsentPreferenceKey(AdProvider provider) {
        return "ad_user_consent_" + provider.id;
    }

    /**
     * The String overload used by usePersonalizedAds; it yields the same key as the provider
     * overload when given provider.id.
     */
    private String adConsentPreferenceKey(String id) {
        return "ad_user_consent_" + id;
    }

    private void initConsentStatuses(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);

        consentStatuses = new Hashtable<>();

        for (AdProvider provider : providers) {
            String key = adConsentPreferenceKey(provider);
            ConsentStatus status = ConsentStatus.UNKNOWN;
            if (preferences.contains(key)) {
                // A stored 1 maps to PERSONALIZED and any other stored int to NON_PERSONALIZED;
                // the default of 1 is never used because contains was checked first.
                status = preferences.getInt(key, 1) == 1 ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
            }

            consentStatuses.put(key, status);
        }

    }

    private void initializeUnknownConsentStatuses(Context ctx, ConsentStatus status) {
        for (AdProvider provider : providers) {
            // Only providers still UNKNOWN are changed.
            initializeAndGetConsentStatus(ctx, provider, status);
        }
    }

    /**
     * Writes the default only while the status is UNKNOWN, so an explicit user choice is never
     * overwritten.
     */
    public ConsentStatus initializeAndGetConsentStatus(Context ctx, AdProvider provider, ConsentStatus defaltStatus) {
        if (consentStatuses == null)
            initConsentStatuses(ctx);

        // For a provider outside the list, Hashtable.get returns null, so no default is written
        // and the method returns null.
        ConsentStatus status = consentStatuses.get(adConsentPreferenceKey(provider));
        if (status == ConsentStatus.UNKNOWN) {
            setConsent(ctx, provider, defaltStatus);
        }

        return consentStatuses.get(adConsentPreferenceKey(provider));
    }

    /**
     * consentStatuses must already be loaded; otherwise put throws NullPointerException.
     */
    public void setConsent(Context ctx, AdProvider provider, ConsentStatus consentStatus) {
        String key = adConsentPreferenceKey(provider);

        Log.d(TAG, "setConsent: " + key + ", " + consentStatus);

        consentStatuses.put(key, consentStatus);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = preferences.edit();
        // UNKNOWN is stored as 0 too, so after a reload it reads back as NON_PERSONALIZED.
        editor.putInt(key, consentStatus == ConsentStatus.PERSONALIZED ? 1 : 0);
        editor.commit();

    }

    @SuppressLint("MissingPermission")
    private void handleUserConsent(final Context ctx, final IUserConsentListener listener) {
        listener.userConsentCollected();
    }

    public void collectConsentAtStartup(final Context ctx, final IUserConsentListener listener) {
        // Reset so each startup call can notify its listener once.
        listenerNotified = false;

        OnboardingDialog onboardingDialog = new OnboardingDialog(ctx);

        onboardingDialog.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss: " + listenerNotified);
                // The positive button has already notified, so this dismissal does nothing more.
                if (listenerNotified)
                    return;

                // Dismissing without a choice applies the same PERSONALIZED default as accepting.
                initializeUnknownConsentStatuses(ctx, ConsentStatus.PERSONALIZED);
                listenerNotified = true;
                handleUserConsent(ctx, listener);
            }
        });

        // Looks for an app-supplied drawable named onboarding_icon in the package from
        // getResourcesAssembly; getIdentifier returns 0 when it is absent, and the library's own
        // drawable is used instead.
        int iconId = ctx.getResources().getIdentifier("onboarding_icon", "drawable", AppUtils.getInstance().getResourcesAssembly());
        if (iconId <= 0)
            iconId = R.drawable.onboarding_icon;

        onboardingDialog.bind(ctx, iconId,
                R.string.preference_personalized_ads_choice,
                R.string.personalized_ads_choice_onboarding_text,
                R.string.personalized_ads_choice_onboarding_ok,
                R.string.personalized_ads_choice_onboarding_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on any view other than the two dialog buttons leaves this at 0.
                        int buttonIndex = 0;

                        if (v.getId() == R.id.dialog_button_positive)
                            buttonIndex = OnboardingAction.BUTTON_POSITIVE;
                        else if (v.getId() == R.id.dialog_button_negative)
                            buttonIndex = OnboardingAction.BUTTON_NEGATIVE;

                        if (buttonIndex == OnboardingAction.BUTTON_NEGATIVE) {
                            // The negative button neither notifies nor dismisses, so the listener
                            // waits until the dialog is dismissed later.
                            ctx.startActivity(new Intent(ctx, AdSettingsActivity.class));
                        }
                        else if (buttonIndex == OnboardingAction.BUTTON_POSITIVE) {
                            // Set before dismiss so that the resulting onDismiss returns early.
                            listenerNotified = true;

                            initializeUnknownConsentStatuses(ctx, ConsentStatus.PERSONALIZED);
                            handleUserConsent(ctx, listener);

                            onboardingDialog.dismiss();
                        }
                    }
                });
    }

    public ArrayList<AdProvider> getAdProviders() {
        return providers;
    }

    /**
     * Returns false for an unknown provider id, an UNKNOWN status or a non-personalized status.
     */
    public boolean usePersonalizedAds(Context ctx, String provider) {
        if (consentStatuses == null)
            initConsentStatuses(ctx);

        return consentStatuses.get(adConsentPreferenceKey(provider)) == ConsentStatus.PERSONALIZED;
    }

}
