package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

import android.content.Context;
import android.os.AsyncTask;

import com.evdavia.calciolibrary.utils.apprelease.AppReleaseManager;

/**
 * Azione eseguita al click su un pulsante di una pagina di onboarding
 */
public abstract class OnboardingAction extends AsyncTask<Integer, Integer, Boolean>
{
    /**
     * Button codes passed to execute() and perform(). Code 0 means neither button.
     */
    public static int BUTTON_POSITIVE = 1;
    public static int BUTTON_NEGATIVE = 2;

    AppReleaseManager releaseManager = null;
    Context ctx = null;

    public boolean executed = false;

    public Context getContext()
    { return ctx; }

    /**
     * Assegna un riferimento al release manager
     */
    public void setReleaseManager(AppReleaseManager releaseManager)
    {
        this.releaseManager = releaseManager;
        // ctx comes from the manager, so this must be called before any method that uses ctx.
        this.ctx = releaseManager.ctx;
    }

    @Override
    public Boolean doInBackground(Integer... params)
    {
        // Set on the background thread. The manager reads it to skip re-running this task
        // instance.
        executed = true;
        return perform(params[0]);
    }

    @Override
    public void onPostExecute(Boolean success)
    {
        // onComplete runs on the UI thread before the manager advances to the next page.
        onComplete(success);

        if(success)
            releaseManager.onboardingPageDone();
        else
            releaseManager.onboardingPageDone();
    }

    /**
     * Da ridefinire in caso di necessità
     */
    public boolean isValid()
    {return true;}

    /**
     * Da ridefinire per eseguire un'azione al click del pulsante
     */
    public abstract boolean perform(int buttonIndex);

    /**
     * Da ridefinire per ottenere un callback di onPostExecute
     *
     * @param success esito dell'operazione
     */
    public void onComplete(boolean success) {}
}
