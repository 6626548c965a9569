/*
 * Keeps the signed-in user's session in memory and persists it as JSON in the default
 * SharedPreferences under "user_session" using Jackson. The first getInstance call loads any
 * stored session, and later calls only swap the Context used for writing. setCurrentSession and
 * clearSession write at once, while saveSession re-saves the current object after its fields
 * change. A null session means signed out.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evdavia.calciolibrary.model.CalcioUser;
import com.evdavia.calciolibrary.model.CalcioUserSession;
import com.evdavia.calciolibrary.model.game.GameUser;

public class AuthUtils {
    private static final String TAG = "AuthUtils";
    static AuthUtils instance = null;

    //------------------------------------------------------------------------------------------
    public static AuthUtils getInstance(Context context) {
        if (instance == null) {
            Log.d(TAG, "getInstance: ");
            instance = new AuthUtils();
            instance.ctx = context;
            instance.load();
        } else
            instance.ctx = context;

        return instance;
    }

    //------------------------------------------------------------------------------------------
    Context ctx = null;
    /**
     * Null means no signed-in user; the checks and getters below all test this.
     */
    CalcioUserSession session = null;


    //------------------------------------------------------------------------------------------
    private void load() {
        try {
            String jsonData = PreferenceManager.getDefaultSharedPreferences(ctx).getString("user_session", null);
            Log.d(TAG, "load: " + (jsonData != null));
            if (jsonData != null) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                session = mapper.readValue(jsonData, CalcioUserSession.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------
    private void save() {
        try {
            SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
            if (session != null) {
                ObjectMapper mapper = new ObjectMapper();
                String jsonData = mapper.writeValueAsString(session);
                Log.d(TAG, "save: ");
                settings.putString("user_session", jsonData);
            } else
                settings.remove("user_session");
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------
    public boolean isUserAuthenticated() {
        return (session != null);
    }
    public void clearSession() {
        setCurrentSession(null);
    }
    public void setCurrentSession(CalcioUserSession session) {
        this.session = session;
        save();
    }

    /**
     * Use after changing fields of the object returned by getCurrentSession, since it is the same
     * instance that gets serialized.
     */
    public void saveSession() {
        save();
    }

    public CalcioUserSession getCurrentSession() {
        return session;
    }

    public boolean isSessionValid() {
        return session != null;
    }

    /**
     * Gives "" rather than null when signed out, so callers can build strings from it directly.
     */
    public String getCurrentSessionId() {
        return (session != null) ? session.sessionId : "";
    }

    public CalcioUser getCurrentUser() {
        return (session != null) ? session.user : null;
    }

    public GameUser getGameUser() {
        return (session != null) ? session.gameUser : null;
    }
}
