/*
 * Builds authenticated POST requests for the two backend endpoints. Both loader factories share
 * buildAuthPostData, which adds the current session id and locale to the form body. The two
 * factories differ only in the URL and in the JSONLoader mode they pass.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.net.Uri;

import com.evdavia.calciolibrary.data.APIJsonLoader;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

public class APIUtils {

    public static String k_ApiURL = "https://api.football-scores.example/api.php";
    public static String k_ApiV2URL = "https://api.football-scores.example/api_v2.php";

    /**
     * Targets the first endpoint and has the loader parse the response as a JSON object; the
     * caller still has to start the loader, as AddToBillHelper does with start().
     */
    public static JSONLoader buildAuthLoader(Context ctx, String page, String action, String[] params, JSONHandler handler) {
        String endpoint = k_ApiURL;
        JSONLoader loader = new APIJsonLoader(ctx, new UrlConfig(endpoint), buildAuthPostData(ctx, page, action, params), handler, JSONLoader.MODE_OBJECT);
        return loader;
    }

    /**
     * params is a flat key/value array and must have even length, e.g. page "bills", action
     * "items" and {"q","a b"} give "page=bills&action=items&q=a%20b&" before the session and
     * locale parts. Only the values are URI-encoded; page, action and keys go in verbatim. A null
     * action or null params just leaves that part out.
     */
    public static String buildAuthPostData(Context ctx, String page, String action, String[] params) {
        StringBuilder builder = new StringBuilder();
        builder.append("page=");
        builder.append(page);
        builder.append('&');
        if (action != null) {
            builder.append("action=");
            builder.append(action);
            builder.append('&');
        }

        if (params != null) {
            for (int i = 0; i < params.length; i += 2) {
                builder.append(params[i]);
                builder.append('=');
                builder.append(Uri.encode(params[i+1]));
                builder.append('&');
            }
        }

        // The session id is sent only while AuthUtils reports a valid session, and the locale only
        // when GlobalAppManager has a current app version.
        if (AuthUtils.getInstance(ctx).isSessionValid()) {
            builder.append("&session_id=");
            builder.append(AuthUtils.getInstance(ctx).session.sessionId);
        }
        if (GlobalAppManager.getInstance().getCurrentAppVersion() != null) {
            builder.append("&lc=");
            builder.append(GlobalAppManager.getInstance().getCurrentAppVersion().locale);
        }

        return builder.toString();
    }

    /**
     * Same body as buildAuthLoader, but posts to the v2 endpoint and uses MODE_RAW.
     */
    public static JSONLoader buildAuthV2Loader(Context ctx, String page, String action, String[] params, JSONHandler handler) {
        String endpoint = k_ApiV2URL;
        JSONLoader loader = new APIJsonLoader(ctx, new UrlConfig(endpoint), buildAuthPostData(ctx, page, action, params), handler, JSONLoader.MODE_RAW);
        return loader;
    }
}
