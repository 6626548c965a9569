/*
 * Logs the device in as a game user by sending the users/game_user_login call with the device PPID
 * as device_token, and reports the result to the given UserManager.UserLoginHandler through a
 * LoginJSONHandler.
 */
package com.evdavia.calciolibrary.utils.games;

import android.content.Context;

import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.UserManager;

public class GamesUserManager {

    static GamesUserManager instance;
    Context ctx = null;

    public static GamesUserManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new GamesUserManager();
        }
        // Every getInstance call replaces the stored context, so authUser uses the context from
        // the most recent call.
        instance.ctx = ctx;

        return instance;
    }

    public void authUser(UserManager.UserLoginHandler h) {
        APIUtils.buildAuthV2Loader(
                ctx,
                "users",
                "game_user_login",
                new String[]{"device_token", EventLogUtils.getInstance(ctx).getPpid()},
                new UserManager.LoginJSONHandler(ctx, h, true)
        ).start();
    }
}
