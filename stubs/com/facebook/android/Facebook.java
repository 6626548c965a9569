// Stand-in for the old Facebook SDK (com.facebook.android), a sign-in service: it holds the access
// token it is given, and its sign-in and dialogs always end in an error, as without a Facebook app.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();

        void onAuthRemoved();
    }

    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long expires) {
        accessExpires = expires;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /**
     * Clears only the token; the real SDK also calls the server to expire the session and returns
     * its reply.
     */
    public String logout(Context context) {
        accessToken = null;
        accessExpires = 0;
        return "true";
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always throws; the real SDK calls the Graph API.
     */
    public String request(String graphPath, Bundle parameters, String httpMethod) throws Exception {
        throw new Exception("Facebook is not available");
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onError(new DialogError("Facebook is not available"));
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        listener.onError(new DialogError("Facebook is not available"));
    }
}
