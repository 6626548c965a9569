/*
 * Onboarding action for the league with code eu472. The positive button adds it to favourites and
 * turns on every notification type it offers. Any other button turns those types off, saves, and
 * removes the league from favourites. Nothing happens when the league is unknown.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;

/**
 * Attiva o disattiva tutte le notifiche per la competizione eu472
 */
public class ActivateLeagueNotificationsAction extends OnboardingAction
{
    private void enableLeagueNotifications(boolean enable)
    {
        FavoritesManager favoritesManager = FavoritesManager.getInstance(ctx);

        CalcioCompetition cl = AppUtils.getInstance().getLeague("eu472");

        if (cl != null)
        {
            // aggiunge ai preferiti la competizione e imposta le notifiche
            CalcioFavoriteCompetition favCompetition = favoritesManager.add(cl);

            if(favCompetition != null)
            {
                String[] types = FavoritesManager.getInstance(ctx).getNotificationTypesForObject(favCompetition);

                for (String type : types)
                    favoritesManager.enableNotifications(favCompetition, type, enable);

                favoritesManager.saveCompetitions();
            }

            // With the negative button the types are switched off and saved first, and only then
            // is the league removed.
            if(!enable)
                favoritesManager.remove(cl);
        }
    }

    @Override
    public boolean perform(int buttonIndex)
    {
        // Any code other than BUTTON_POSITIVE, including 0 from an unknown view, disables.
        boolean enable = buttonIndex == BUTTON_POSITIVE;
        enableLeagueNotifications(enable);
        return true;
    }

}
