/*
 * Onboarding action for the Calciomercato news section. perform adds the section to favourites and
 * sets its news notifications on for the positive button and off otherwise, then saves the news
 * sections. isValid keeps the page only while those notifications are not already active.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.utils.FavoritesManager;

/**
 * Attiva le notifiche di news per la sezione calcio mercato
 */
public class ActivateTransfersNotificationsAction extends OnboardingAction
{
    @Override
    public boolean perform(int buttonIndex)
    {
        CalcioNewsSection newsSection = new CalcioNewsSection("category", "2", "Calciomercato");

        CalcioFavoriteObject favoriteObject = FavoritesManager.getInstance(ctx).add(newsSection);

        boolean enable = buttonIndex == BUTTON_POSITIVE;

        favoriteObject.setNotificationTypeActive("news", !enable);
        FavoritesManager.getInstance(ctx).enableNotifications(favoriteObject, "news", enable);
        FavoritesManager.getInstance(ctx).saveNewsSections();

        return true;
    }

    @Override
    public boolean isValid()
    {
        CalcioNewsSection newsSection = new CalcioNewsSection("category", "2", "Calciomercato");

        CalcioFavoriteObject favoriteObject = FavoritesManager.getInstance(ctx).getFavorite(newsSection);

        // A section that is not yet a favourite also counts as valid.
        return favoriteObject == null || !favoriteObject.isNotificationTypeActive("news");
    }

}
