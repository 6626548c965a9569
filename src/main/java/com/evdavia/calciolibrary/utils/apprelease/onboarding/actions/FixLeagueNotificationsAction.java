/*
 * Onboarding action that, on any button, switches off every notification type of league eu472 for
 * users who do not follow it. It briefly adds the league so that its types can be disabled and
 * saved, then removes it again.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;

/**
 * Disattiva le notifiche della competizione eu472 per chi non la ha tra i preferiti
 */
public class FixLeagueNotificationsAction extends OnboardingAction
{
    private void disableLeagueNotifications()
    {
        FavoritesManager favoritesManager = FavoritesManager.getInstance(ctx);

        CalcioCompetition cl = AppUtils.getInstance().getLeague("eu472");

        if (cl != null)
        {
            // Leagues the user already follows are left untouched.
            if(!favoritesManager.isFavorite(cl))
            {
                // aggiunge temporaneamente ai preferiti la competizione, disattiva le notifiche e la rimuove
                CalcioFavoriteCompetition favCompetition = favoritesManager.add(cl);

                if (favCompetition != null)
                {
                    String[] types = FavoritesManager.getInstance(ctx).getNotificationTypesForObject(favCompetition);

                    for (String type : types)
                        favoritesManager.enableNotifications(favCompetition, type, false);

                    favoritesManager.saveCompetitions();
                }
                // Removal runs even when add returned null, so the league does not stay a
                // favourite.
                favoritesManager.remove(cl);
            }
        }
    }

    @Override
    public boolean perform(int buttonIndex)
    {
        disableLeagueNotifications();
        return true;
    }

}
