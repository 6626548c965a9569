/*
 * Sends game API requests and maps their JSON replies to typed results. A GameRequest names a
 * game, an action and its params. GameRequestLoader.load first makes sure a session with a game
 * user exists when the request needs one, logging in through GamesUserManager if not;
 * doSendRequest then sends an authenticated call through APIUtils.buildAuthV2Loader. The reply
 * goes to a GamesJSONHandler, which maps the raw JSON to responseClass with Jackson and passes the
 * result to the GameResponseHandler; errors go to handleGameFailure. When given extra data, the
 * handler also reads it for badges and queues each one in GameNotificationsManager.
 */
package com.evdavia.calciolibrary.utils.games;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.model.CalcioUserSession;
import com.evdavia.calciolibrary.model.game.badge.GameBadge;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.UserManager;

import java.util.ArrayList;

public class GamesManager {

    private static final String TAG = "GamesManager";
    public Context ctx;

    public GamesManager(Context ctx) {
        this.ctx = ctx;
    }

    public interface GameResponseHandler<T> {
        void handleGameResponse(T gameResponse);
        void handleGameFailure(Exception e);
    }

    /**
     * Jackson target for extra data shaped as {"notifications":{"badges":[...]}}; either level may
     * be missing.
     */
    public static class GameResponseExtra {

        public Notifications notifications;

        public static class Notifications {

            public Badges badges;

            public static class Badges extends ArrayList<GameBadge> {}
        }
    }

    /**
     * Response class for calls whose body is not needed; because unknown properties are ignored,
     * any JSON object maps to it.
     */
    public static class EmptyGameResponse {

    }

    public static class GameRequest {

        public String game;
        public String action;
        public String[] params;
        public boolean requiresSession;

        public GameRequest(String game, String action, String[] params) {
            // Requests need a logged-in game user unless built with requiresSession false.
            this(game, action, params, true);
        }

        public GameRequest(String game, String action, String[] params, boolean requiresSession) {
            this.game = game;
            this.action = action;
            this.params = params;
            this.requiresSession = requiresSession;
        }
    }

    public static class GamesJSONHandler extends JSONHandler {

        public void handleExtraData(String rawExtraData) {
            Log.d(TAG, "handleExtraData: " + rawExtraData);

            try {
                ObjectMapper om = new ObjectMapper();
                // Unknown properties are ignored, so extra server fields do not make the mapping
                // fail.
                om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                GameResponseExtra mappedExtra = om.readValue(rawExtraData, GameResponseExtra.class);

                if (mappedExtra.notifications != null && mappedExtra.notifications.badges != null) {
                    for (GameBadge badge : mappedExtra.notifications.badges) {
                        // The null context is used only if this call is the first to create the
                        // notifications manager.
                        GameNotificationsManager.getInstance(null).addBadgeNotification(badge);
                    }
                }
            } catch (Exception ex) {
                // A parse failure is printed and dropped; it never reaches the request's response
                // handler.
                ex.printStackTrace();
            }
        }
    }

    public static class GameRequestLoader<T> {

        Context ctx;
        GameRequest request;
        Class<T> responseClass;
        GameResponseHandler<T> responseHandler;

        public GameRequestLoader(
                Context ctx,
                GameRequest request,
                Class<T> responseClass,
                GameResponseHandler<T> responseHandler
        ) {
            this.ctx = ctx;
            this.request = request;
            this.responseClass = responseClass;
            this.responseHandler = responseHandler;
        }

        public void load() {
            CalcioUserSession session = AuthUtils.getInstance(ctx).getCurrentSession();
            // Logs in only when the request needs a session and either the session or its game
            // user is missing. On failure the request is never sent and the caller gets a "Game
            // user error" exception.
            if (request.requiresSession && (session == null || session.gameUser == null)) {

                GamesUserManager
                        .getInstance(ctx)
                        .authUser(new UserManager.UserLoginHandler() {

                            @Override
                            public void userLoginSuccess() {
                                doSendRequest();
                            }

                            @Override
                            public void userLoginFailure() {
                                responseHandler.handleGameFailure(new Exception("Game user error"));
                            }
                        });
            } else {
                doSendRequest();
            }
        }

        public void doSendRequest() {
            APIUtils.buildAuthV2Loader(ctx, request.game, request.action, request.params, new GamesJSONHandler() {

                @Override
                public void handleRaw(String rawJSONData) throws Exception {
                    ObjectMapper om = new ObjectMapper();
                    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // Each reply is mapped into the caller's responseClass, ignoring fields that
                    // class does not declare.
                    T res = om.readValue(rawJSONData, responseClass);
                    responseHandler.handleGameResponse(res);
                }

                @Override
                public void handleError(Exception e) {
                    responseHandler.handleGameFailure(e);
                }
            }).start();
        }
    }
}
