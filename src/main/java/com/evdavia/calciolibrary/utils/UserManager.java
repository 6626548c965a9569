/*
 * Runs social sign-in: a dialog offers Facebook and Google, the chosen provider logs in, and its
 * token is exchanged for a server session at the login endpoint. Both provider success paths lead
 * to doAuthUser, which starts an APIJsonLoader whose LoginJSONHandler stores the session, updates
 * voted polls and reports to the UserLoginHandler. The singleton holds one Context, one dialog and
 * one handler for all callers, so getInstance with the right Context and setHandler should come
 * before a login starts.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.APIJsonException;
import com.evdavia.calciolibrary.data.APIJsonLoader;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.CalcioUser;
import com.evdavia.calciolibrary.model.CalcioUserSession;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.model.user.UserSession;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.games.polls.PollsManager;

public class UserManager implements GoogleServicesManager.GoogleSigninHandler {

    private static final String TAG = "UserManager";

    /**
     * Being public and non-final, this can be reassigned; doAuthUser reads it afresh for each
     * request.
     */
    public static String k_LoginURL = "https://api.sportsapp.example/users/login";

    static UserManager instance;
    Context ctx;

    AlertDialog loginPromptDialog = null;
    UserLoginHandler handler = null;

    /* INTERFACES */

    public interface UserLoginHandler {
        void userLoginSuccess();
        void userLoginFailure();
    }

    /* SINGLETON */

    public static UserManager getInstance(Context ctx) {
        if (instance == null) instance = new UserManager();
        // The Context is replaced on every call, so the last caller's Context is used for dialogs,
        // the activity lookup and the loaders. An Application context makes getActivity return
        // null.
        instance.ctx = ctx;
        return instance;
    }

    /* USER AUTH LOGIC */

    public void doFBLogin() {
        // Once Facebook reports a login, its access token is sent to the server through
        // loginWithFacebook.
        FacebookManager.getInstance(ctx).showLoginScreen(getActivity(), new IFacebookLoginHandler() {
            @Override
            public void facebookLoggedIn() {
                Log.d(TAG, "facebookLoggedIn: ");
                loginWithFacebook(UserManager.this);
            }
        });
    }

    public static void loginWithFacebook(UserManager userManager) {
        userManager.doAuthFacebookUser();
    }

    private void doAuthFacebookUser() {
        doAuthUser("fb_token", FacebookManager.getInstance(ctx).getAccessToken());
    }

    public static void loginWithGoogle(UserManager userManager) {
        userManager.doGoogleLogin();
    }

    private void doGoogleLogin() {
        GoogleServicesManager.getInstance(ctx).login(getActivity(), this);
    }

    private void doAuthGoogleUser() {
        doAuthUser("google_token", GoogleServicesManager.getInstance(ctx).getToken());
    }

    private void doAuthUser(String method, String token) {
        // The token is percent-encoded so that characters like '&' cannot break the query; for
        // example, method "google_token" with token "a&b" gives "?google_token=a%26b".
        String url = k_LoginURL + "?" + method + "=" + Uri.encode(token);
        // When a valid session already exists, its id is added so the request carries it along
        // with the provider token.
        if (AuthUtils.getInstance(ctx).isSessionValid()) url += "&session_id=" + AuthUtils.getInstance(ctx).session.sessionId;
        // The handler is read now, so a later setHandler does not affect this request.
        // failSilently is false, so errors show a dialog and success shows a toast.
        APIJsonLoader loader = new APIJsonLoader(ctx, new UrlConfig(url), null, new LoginJSONHandler(ctx, this.handler, false), JSONLoader.MODE_RAW);
        loader.start();
    }

    public void showLoginDialog() {
        hideLoginDialog();
        View loginView = getLoginView();
        loginPromptDialog = ViewFactory.buildAlertDialog(ctx, R.string.login_dialog_title, loginView);
        loginPromptDialog.show();
    }

    public void hideLoginDialog() {
        if (loginPromptDialog != null) {
            loginPromptDialog.dismiss();
            loginPromptDialog = null;
        }
    }

    public void notifyUserLoginSuccess() {
        if (handler != null) handler.userLoginSuccess();
    }

    public void notifyUserLoginFailure() {
        if (handler != null) handler.userLoginFailure();
    }

    public View getLoginView() {
        View loginView = LayoutInflater.from(ctx).inflate(R.layout.dialog_social_login, null);
        TextView disclaimer = loginView.findViewById(R.id.social_login_dialog_disclaimer);
        ViewUtils.formatPrivacyText(disclaimer);
        View.OnClickListener loginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLoginDialog();
                if (view.getId() == R.id.social_login_facebook) {
                    doFBLogin();
                } else if (view.getId() == R.id.social_login_google) {
                    loginWithGoogle(UserManager.this);
                }
            }
        };
        loginView.findViewById(R.id.social_login_facebook).setOnClickListener(loginClickListener);
        loginView.findViewById(R.id.social_login_google).setOnClickListener(loginClickListener);
        return loginView;
    }

    /* ACTIVITY */

    private Activity getActivity() {
        Context context = ctx;
        // Follows base contexts down the ContextWrapper chain until it finds an Activity. It
        // returns null if it reaches a context that is not a wrapper first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /* SETTERS */

    public UserManager setHandler(UserLoginHandler handler) {
        this.handler = handler;
        return this;
    }

    /* GOOGLE LOGIN */

    @Override
    public void googleLoginSuccess() {
        Log.d(TAG, "googleLoginSuccess: ");
        // The Google token is read only after sign-in succeeds and is then sent to the server; the
        // error path shows an error and notifies failure instead.
        doAuthGoogleUser();
    }

    @Override
    public void googleLoginError() {
        Log.d(TAG, "googleLoginError: ");
        ViewUtils.showError(ctx, R.string.auth_error);
        notifyUserLoginFailure();
    }

    /**
     * Parses the login response as a UserSession. Both outcomes, error and success, end by calling
     * the handler when one was given.
     */
    public static class LoginJSONHandler extends JacksonHandler<UserSession> {
        Context ctx;
        UserLoginHandler handler;
        boolean failSilently;

        public LoginJSONHandler(Context ctx, UserLoginHandler handler, boolean failSilently) {
            super(UserSession.class);
            this.ctx = ctx;
            this.handler = handler;
            this.failSilently = failSilently;
        }

        @Override
        public void handleError(Exception e) {
            Log.d(TAG, "handleError: " + e);

            if (e instanceof APIJsonException) {
                APIJsonException ae = (APIJsonException)e;
                if (ae.errorCode != null) {

                    // handle invalid tokens: logout
                    if (ae.errorCode.compareTo("190") == 0) {
                        try {
                            GoogleServicesManager.getInstance(ctx).logout();
                            FacebookManager.getInstance(ctx).logoutLocal(ctx);
                        } catch (Exception logoutException) {}
                    }

                }
            }

            if (!failSilently) ViewUtils.showError(ctx, R.string.auth_error);
            if (handler != null) handler.userLoginFailure();
        }

        @Override
        public void handleObject(UserSession model) throws Exception {
            Log.d(TAG, "handleObject: " + model);

            // The session is stored first so that getCurrentUser and getGameUser, read just after,
            // reflect it.
            CalcioUserSession session = model.session;
            AuthUtils.getInstance(ctx).setCurrentSession(session);

            CalcioUser user = AuthUtils.getInstance(ctx).getCurrentUser();
            GameUser gameUser = AuthUtils.getInstance(ctx).getGameUser();
            Log.d(TAG, "handleObject: USERS: " + user + ", " + gameUser);

            // Voted polls are replaced with the response's open polls, or with null when the
            // response has no polls.
            PollsManager.getInstance(ctx).setVotedPolls(ctx, model.polls != null ? model.polls.open : null);

            if (!failSilently) Toast.makeText(ctx, R.string.user_login_success_message, Toast.LENGTH_LONG).show();
            if (handler != null) handler.userLoginSuccess();

        }
    }

    /**
     * Keeps the raw URL string of a link so a subclass, like the one in
     * ViewUtils.formatPrivacyText, can branch on it in onClick.
     */
    public static abstract class URLClickableSpan extends ClickableSpan {
        String text;
        public URLClickableSpan(String text) {
            super();
            this.text = text;
        }
    }

}
