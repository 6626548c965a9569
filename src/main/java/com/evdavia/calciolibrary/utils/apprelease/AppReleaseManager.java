/*
 * Drives an onboarding dialog described by the app_release.json asset. getInstance builds one
 * shared instance, which parses the asset once into pages. A page is kept when its action class is
 * missing or when the action reports itself valid. needsOnboarding compares the parsed version
 * with the one saved in default shared preferences and picks the starting page, and showOnboarding
 * then binds pages into the dialog one at a time. A button click runs the page's action as an
 * AsyncTask whose completion calls onboardingPageDone, which advances the index, saves it and
 * either binds the next page or dismisses the dialog.
 */
package com.evdavia.calciolibrary.utils.apprelease;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.apprelease.onboarding.actions.OnboardingAction;
import com.evdavia.calciolibrary.utils.apprelease.onboarding.model.AppReleaseOnboarding;
import com.evdavia.calciolibrary.utils.apprelease.onboarding.model.AppReleaseOnboardingPage;
import com.evdavia.calciolibrary.views.dialogs.OnboardingDialog;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gestisce l'onboarding mostrato al rilascio di una nuova versione dell'app, letto dal file
 * app_release.json negli assets.
 */
public class AppReleaseManager implements View.OnClickListener
{
    private static final String TAG = "AppReleaseManager";

    /**
     * Replaced on every getInstance call. Actions copy it in setReleaseManager, so it is the
     * context used for preferences, the dialog and action work.
     */
    public Context ctx;

    /**
     * Shared by all callers, so the parsed pages and the current index persist across calls.
     */
    static AppReleaseManager instance;

    AppReleaseOnboarding onboarding = null;
    OnboardingDialog onboardingDialog = null;
    /**
     * Index into onboarding.pages of the page on screen. It is saved after each step so that a
     * later run of the same version can resume there.
     */
    int currentOnboardingPageIndex = 0;
    /**
     * Set on the first click of a page and cleared only when the next page is bound, so extra taps
     * while an action's task is running are ignored.
     */
    boolean executingPageAction = false;

    public static AppReleaseManager getInstance(Context context)
    {
        if(instance == null)
        {
            // The field is assigned before loading, so an action whose isValid calls getInstance
            // during parsing gets this same object instead of starting a second load.
            instance = new AppReleaseManager();
            instance.ctx = context;
            instance.loadReleaseData(context);
        }
        else
            instance.ctx = context;
        return instance;
    }

    private void loadReleaseData(Context context)
    {
        try
        {
            // A missing asset, a read error or invalid JSON lands in the catch below and leaves
            // onboarding null, which makes needsOnboarding return false.
            InputStream is = context.getAssets().open("app_release.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject( json );

            if(!obj.isNull("onboarding"))
            {
                JSONObject onboardingJson = obj.getJSONObject("onboarding");
                onboarding = parseOnboarding(context, this, onboardingJson);
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
    }

    private void onboardingFinished()
    {
        // Any saved value at or above the page count means finished: with 3 pages, saving 1000
        // makes needsOnboarding return false for this version.
        currentOnboardingPageIndex = 1000; // index per terminare l'onboarding
        saveCurrentOnboardingState();

        if(onboardingDialog != null)
        {
            onboardingDialog.dismiss();
            onboardingDialog = null;
        }
    }

    /**
     * Crea un oggetto onboarding rappresentativo dei dati letti nel file sorgente
     */
    private AppReleaseOnboarding parseOnboarding(Context ctx, AppReleaseManager manager, JSONObject onboardingJson) throws JSONException
    {
        AppReleaseOnboarding ret = new AppReleaseOnboarding();
        // Without a version the pages are still parsed, but needsOnboarding then treats the
        // onboarding as absent.
        ret.version = onboardingJson.optString("version", null);

        if(!onboardingJson.isNull("pages"))
        {
            JSONArray arr = onboardingJson.getJSONArray("pages");

            for( int i = 0; i < arr.length(); i++)
            {
                JSONObject pageObj = arr.getJSONObject(i);
                AppReleaseOnboardingPage page = new AppReleaseOnboardingPage();
                page.type = pageObj.optString("type");
                page.title = pageObj.optString("title");
                page.body = pageObj.optString("body");
                page.positiveLabel = pageObj.optString("positive_label");
                page.negativeLabel = pageObj.optString("negative_label");

                String icon = pageObj.optString("icon", null);

                if(icon != null)
                {
                    // getIdentifier yields 0 when no drawable has that name, so only an icon that
                    // is found gets assigned.
                    int iconResId = ctx.getResources().getIdentifier(icon, "drawable", AppUtils.getInstance().getResourcesAssembly());
                    if (iconResId > 0)
                        page.iconResourceId = iconResId;
                }

                // cerca l'azione associata alla pagina, la classe è specificata nel JSON; aggiunge la pagina solo
                // se la classe action è validata o non specificata
                try
                {
                    // The JSON names a class in the actions package. A missing key gives a name
                    // ending in the package dot, and that lookup, or any cast or constructor
                    // failure, is swallowed below.
                    String actionStr = "com.evdavia.calciolibrary.utils.apprelease.onboarding.actions."+pageObj.optString("action");
                    OnboardingAction action = (OnboardingAction)Class.forName(actionStr).newInstance();
                    page.action = action;

                    // The manager is attached before isValid runs so that the action's ctx is set,
                    // because validity checks such as the transfers and default tournament ones
                    // read preferences through it.
                    if(page.action != null)
                        page.action.setReleaseManager(manager);
                }
                catch (Exception ex)
                {}

                // aggiunge la pagina se valida
                if (page.action == null || page.action.isValid())
                    ret.pages.add(page);
            }
        }

        return ret;
    }

    /**
     * Salva lo stato onboarding corrente
     */
    private void saveCurrentOnboardingState()
    {
        if(onboarding != null)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("onboarding_version", onboarding.version);
            editor.putInt("onboarding_page", currentOnboardingPageIndex);
            // commit writes synchronously, so the saved index is stored before the next page is
            // shown.
            editor.commit();
        }
    }

    /**
     * Cerca di mostrare la pagina dell'onboarding, se non ci sono piu pagine chiude l'onboarding
     * stesso
     */
    private void showOnboardingPageOrDismiss()
    {
        // onboarding and the dialog must already exist, since both are dereferenced here, so this
        // is reached only after showOnboarding.
        if(onboarding.pages != null && currentOnboardingPageIndex < onboarding.pages.size())
        {
            AppReleaseOnboardingPage page = onboarding.pages.get(currentOnboardingPageIndex);

            onboardingDialog.bind(ctx, page.iconResourceId, page.title, page.body, page.positiveLabel, page.negativeLabel, this);

            executingPageAction = false;
        }
        else
            onboardingFinished();
    }

    /**
     * Controlla se l'app è stata appena aggiornata; al momento restituisce sempre false
     */
    public boolean isAppUpdate()
    {
        PreferenceManager.getDefaultSharedPreferences(ctx);
        Log.d(TAG, "isAppUpdate: false");
        return false;
    }

    /**
     * Controlla se l'onboarding deve essere mostrato
     */
    public boolean needsOnboarding()
    {
        if(onboarding == null || onboarding.pages == null || onboarding.version == null)
            return false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // If no version is saved, or a different one, the block is skipped and the onboarding
        // starts from the current index, which is 0 on a fresh instance.
        String savedOnboardingVersion = prefs.getString("onboarding_version", null);

        // stessa versione gia vista: riprende dalla pagina salvata, se ne restano
        if(savedOnboardingVersion != null && savedOnboardingVersion.compareTo(onboarding.version) == 0)
        {
            if(savedOnboardingVersion.compareTo(onboarding.version) != 0)
                return false;

            // Example: with 4 pages, a saved page of 2 resumes at the third page, while a saved 4
            // or the finished marker 1000 returns false.
            int savedOnboardingPage = prefs.getInt("onboarding_page", 0);

            if(savedOnboardingPage >= onboarding.pages.size())
                return false;

            currentOnboardingPageIndex = savedOnboardingPage;
        }
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if(executingPageAction)
            return;

        executingPageAction = true;

        if(currentOnboardingPageIndex < onboarding.pages.size())
        {
            AppReleaseOnboardingPage page = onboarding.pages.get(currentOnboardingPageIndex);

            // A view that is neither dialog button passes 0 to the action.
            int buttonCode = 0;
            if(v.getId() == R.id.dialog_button_positive)
                buttonCode = OnboardingAction.BUTTON_POSITIVE;
            else if(v.getId() == R.id.dialog_button_negative)
                buttonCode = OnboardingAction.BUTTON_NEGATIVE;

            // esegue l'azione associata al click
            if(page.action != null && !page.action.executed)
            {
                // An AsyncTask can be executed only once, so an action already run just advances.
                // The manager is re-attached so the action uses the current ctx, which getInstance
                // may have replaced since parsing. execute runs perform in the background, and its
                // completion calls onboardingPageDone.
                page.action.setReleaseManager(this);
                page.action.execute(buttonCode);
            }
            else
                onboardingPageDone();
        }
        else
            onboardingPageDone();
    }

    /**
     * Chiamato da uno degli onboarding actions, serve a segnalare che l'action é stata completata
     */
    public void onboardingPageDone()
    {
        // vai alla prossima pagina
        currentOnboardingPageIndex++;
        // Saved before the next page is shown, so the stored index already points past the
        // finished page.
        saveCurrentOnboardingState();
        showOnboardingPageOrDismiss();
    }

    public void setOnboardingDone()
    {
        if(onboarding != null)
        {
            String version = onboarding.version;
        }
    }

    /**
     * Mostra l'onboarding all'utente
     */
    public void showOnboarding()
    {
        System.out.println("SHOW ONBOARDING");

        // A new dialog is made on every call. It must exist before showOnboardingPageOrDismiss
        // binds the first page.
        onboardingDialog = new OnboardingDialog(ctx);
        showOnboardingPageOrDismiss();
    }

}
