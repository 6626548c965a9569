/*
 * Onboarding action that applies the eu472 notification choice and, on the positive button, makes
 * sa183 the default competition. isValid shows the page only to users with a different default. On
 * success, onComplete opens that league's results.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import android.content.Context;
import android.util.Log;

import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;

/**
 * Imposta la competizione sa183 come lega predefinita
 */
public class SetDefaultTournamentAction extends OnboardingAction
{
    private static final String TAG = "SetDefaultTournamentAct";

    @Override
    public boolean perform(int buttonIndex)
    {
        // in base al tasto premuto attiva o disattiva le notifiche della competizione eu472
        ActivateLeagueNotificationsAction leagueNotifications = new ActivateLeagueNotificationsAction();
        leagueNotifications.setReleaseManager(releaseManager);
        // perform is called directly rather than through execute, so the change runs inside this
        // task and does not advance the page a second time.
        leagueNotifications.perform(buttonIndex);

        if(buttonIndex == BUTTON_POSITIVE)
        {
            // il torneo predefinito diventa sa183
            PreferenceUtils.getInstance(ctx).setDefaultCompetitionId("sa183");
            // Any other button returns false, which makes onComplete skip the results.
            return true;
        }
        else
            return false;
    }

    @Override
    public boolean isValid()
    {
        String defaultTournament = PreferenceUtils.getInstance(ctx).getDefaultCompetition();
        // A null default, or one already equal to sa183, drops the page at parse time.
        return defaultTournament != null && defaultTournament.compareTo("sa183") != 0;
    }

    @Override
    public void onComplete(boolean success)
    {
        Log.d(TAG, "onComplete: "+success);

        // mostra i risultati del nuovo torneo predefinito
        if(success)
        {
            CalcioCompetition serieA = AppUtils.getInstance().getLeague("sa183");
            // onComplete runs from onPostExecute on the main thread. The results open only when
            // the context is a SoccerActivity.
            if(serieA != null && ctx instanceof SoccerActivity)
                ((SoccerActivity) ctx).showLeagueResults(serieA);
        }
    }
}
