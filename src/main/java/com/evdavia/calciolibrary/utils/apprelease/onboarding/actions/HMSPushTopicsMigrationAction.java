/*
 * Onboarding step that re-registers every active notification type of every favorite team, player,
 * league and news section through FavoritesManager. perform walks the four favorite lists of the
 * manager singleton, skips any list that is null, and hands each favorite to migrateToHMS.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteNewsSection;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;

import java.util.ArrayList;
import java.util.List;

public class HMSPushTopicsMigrationAction extends OnboardingAction {

    private void migrateToHMS(FavoritesManager favoritesManager, CalcioFavoriteObject favorite) {
        System.out.println("MIGRATING NOTIFICATIONS: "+favorite.getObjectName());
        //I need to iterate through all notifications

        // I need to create a copy to avoid concurrent modification exceptions
        List<String> activeNotifications = new ArrayList<>(favorite.getActiveNotifications());
        // For each type that was active before the loop, the local flag is cleared first and the
        // type is then enabled again through FavoritesManager, so every previously active type
        // passes through the manager's enable call once.
        for (String key: activeNotifications) {
            favorite.setNotificationTypeActive(key, false);
            favoritesManager.enableNotifications(favorite, key, true);
        }

    }

    @Override
    public boolean perform(int buttonIndex) {
        FavoritesManager fm = FavoritesManager.getInstance(ctx);

        if (fm.teams != null) {
            for (CalcioFavoriteObject f: fm.teams) {
                migrateToHMS(fm,f);
            }
        }

        if (fm.players != null) {
            for (CalcioFavoriteObject f: fm.players) {
                migrateToHMS(fm, f);
            }
        }


        if (fm.leagues != null) {
            for (CalcioFavoriteObject f: fm.leagues) {
                migrateToHMS(fm, f);
            }
        }
        if (fm.newsSections != null) {
            for (CalcioFavoriteObject f : fm.newsSections) {
                migrateToHMS(fm, f);
            }
        }

        // Reports success even when every list is null or empty.
        return true;
    }

}
