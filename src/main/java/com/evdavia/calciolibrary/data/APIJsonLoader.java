/*
 * Loads an API endpoint whose response is a JSON envelope and unwraps it for a caller's handler.
 * The base loader is set to parse an object and post it to the inner APIJsonHandler. On success
 * that handler passes the data member to the caller, as an object or as JSON text depending on
 * apiHandlerMode, and forwards any extra member to games handlers. On failure it builds an
 * APIJsonException from the error member and hands it to the caller's handleError.
 */
package com.evdavia.calciolibrary.data;

import android.content.Context;

import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIJsonLoader extends JSONLoader {
    private static final String TAG = "APIJsonLoader";

    /**
     * Used to reach AuthUtils when the server reports the session error code.
     */
    Context ctx;

    JSONHandler apiHandler = null;
    int apiHandlerMode;

    public class APIJsonHandler extends JSONHandler {

        @Override
        public void handleError(Exception e) {
            if (apiHandler != null) {
                apiHandler.handleError(e);
            }
        }

        @Override
        public void handleJSONArray(JSONArray array) throws Exception {

        }

        @Override
        public void handleJSONObject(JSONObject object) throws Exception {
            if (apiHandler != null) {
                // A missing success member counts as failure and takes the error branch.
                if (object.optBoolean("success")) {
                    JSONObject data = object.optJSONObject("data");
                    if (apiHandlerMode == JSONLoader.MODE_OBJECT) {
                        apiHandler.handleJSONObject(data);
                    } else {
                        // In any non-object mode the caller receives the data member as text, or
                        // "{}" when it is absent, so raw parsers are always given an object text.
                        apiHandler.handleRaw(data != null ? data.toString() : "{}");
                    }
                    if (!object.isNull("extra") && apiHandler instanceof GamesManager.GamesJSONHandler) {
                        ((GamesManager.GamesJSONHandler) apiHandler).handleExtraData(object.getJSONObject("extra").toString());
                    }
                } else {
                    JSONObject errorObj = object.optJSONObject("error");
                    APIJsonException exception;

                    if (errorObj != null) {
                        String errorCode = errorObj.optString("code");
                        exception = new APIJsonException(errorCode, errorObj.optString("message"));
                        // This error code also clears the stored session before the caller's
                        // handleError runs.
                        if (errorCode.compareTo("190") == 0) {
                            AuthUtils.getInstance(ctx).clearSession();
                        }
                    } else {
                        exception = new APIJsonException();
                    }
                    apiHandler.handleError(exception);
                }
            }
        }
    }

    public APIJsonLoader(Context ctx, UrlConfig urlConfig, String post, JSONHandler hnd, int apiHnlMode) {
        // The base class gets a null handler because the inner handler belongs to this instance;
        // it is installed right after, before start() can post anything.
        super(urlConfig, post, null, JSONLoader.MODE_OBJECT);

        apiHandlerMode = apiHnlMode;
        this.ctx = ctx;
        super.handler = new APIJsonHandler();
        apiHandler = hnd;
    }

}
