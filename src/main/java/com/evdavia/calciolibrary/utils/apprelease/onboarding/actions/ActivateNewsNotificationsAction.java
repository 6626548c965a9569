/*
 * Onboarding action that, on the positive button, turns on the news notification type for every
 * favourite league, team and player. Each helper walks one of the FavoritesManager's public lists
 * by index and saves that list once after the loop. Any other button changes nothing. perform
 * returns true either way, so the completion hook always receives success.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;

/**
 * Attiva le notifiche di news per tutti i preferiti
 */
public class ActivateNewsNotificationsAction extends OnboardingAction
{
    private void enableLeagueNotifications()
    {
        FavoritesManager favoritesManager = FavoritesManager.getInstance(ctx);

        // An empty list skips the loop, but the list is still saved.
        for(int i = 0; i < favoritesManager.leagues.size(); ++i)
        {
            CalcioFavoriteCompetition cfc = favoritesManager.leagues.get(i);
            favoritesManager.enableNotifications(cfc, "news", true);
        }

        favoritesManager.saveCompetitions();
    }

    private void enablePlayersNotifications()
    {
        FavoritesManager favoritesManager = FavoritesManager.getInstance(ctx);

        for(int i = 0; i < favoritesManager.players.size(); ++i)
        {
            CalcioFavoritePlayer favoritePlayer = favoritesManager.players.get(i);
            favoritesManager.enableNotifications(favoritePlayer, "news", true);
        }

        favoritesManager.savePlayers();
    }

    private void enableTeamNotifications()
    {
        FavoritesManager favoritesManager = FavoritesManager.getInstance(ctx);

        for(int i = 0; i < favoritesManager.teams.size(); ++i)
        {
            CalcioFavoriteTeam favoriteTeam = favoritesManager.teams.get(i);
            favoritesManager.enableNotifications(favoriteTeam, "news", true);
        }

        favoritesManager.saveTeams();
    }

    @Override
    public boolean perform(int buttonIndex)
    {
        // Only the positive button gives all three favourite groups "news" notifications.
        if(buttonIndex == BUTTON_POSITIVE)
        {
            enableLeagueNotifications();
            enableTeamNotifications();
            enablePlayersNotifications();
        }

        return true;
    }
}
