package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.apprelease.AppReleaseManager;

/**
 * Con il tasto positivo mantiene il tema attuale, altrimenti imposta il tema in base alla
 * preferenza prefDarkTheme
 */
public class LightThemeAction extends OnboardingAction
{
    @Override
    public boolean perform(int buttonIndex)
    {
        if(buttonIndex == BUTTON_POSITIVE)
        {
            // mantengo il tema attuale
            return true;
        }
        else
        {
            // attivo il tema chiaro se l'utente non ha impostato già il tema scuro
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

            // Without the positive button the theme becomes "classic", unless prefDarkTheme is
            // stored and true.
            String themeName = "classic";

            if(prefs.contains("prefDarkTheme") && prefs.getBoolean("prefDarkTheme", false))
                themeName = "dark";

            ThemeManager.getInstance(getContext()).setTheme(themeName);

            return true;
        }
    }

    @Override
    public boolean isValid()
    {
        // questa action è valida solo durante un aggiornamento
        AppReleaseManager releaseManager = AppReleaseManager.getInstance(getContext());

        // Valid only when isAppUpdate returns true.
        return releaseManager.isAppUpdate();
    }
}
