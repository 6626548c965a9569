/*
 * Keeps Facebook login state for the app in a lazily created singleton that holds a
 * CallbackManager. showLoginScreen registers a login callback and starts a read-permission login
 * for public_profile. The hosting Activity must pass its onActivityResult arguments to
 * authorizeCallback so the CallbackManager can deliver the result. Session checks read the SDK's
 * current AccessToken rather than any stored state.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evdavia.calciolibrary.model.FacebookPost;

import java.util.Arrays;

public class FacebookManager
{
	private static final String TAG = "FacebookManager";
	static FacebookManager instance;

    CallbackManager callbackManager = null;
	private Activity tempResultHandler = null;
	private FacebookPost tempFacebookPost = null;
	IFacebookLoginHandler loginHandler = null;
	
	private FacebookManager(Context ctx)
	{
        callbackManager = CallbackManager.Factory.create();
	}
	
	/**
	 * getInstance creates the instance only when none exists, while initialize always replaces it,
	 * which discards the CallbackManager and any callback registered on it.
	 */
	public static FacebookManager getInstance(Context context)
	{
		if(instance == null)
		{
			FacebookManager.initialize(context);
		}
		
		return instance;
	}
	
	public static void initialize(Context context)
	{
		instance = new FacebookManager(context);
	}
	
	/**
	 * A session counts as valid only when a token exists and is not expired.
	 */
	public boolean isSessionValid()
	{
		AccessToken session = AccessToken.getCurrentAccessToken();
		return (session != null && !session.isExpired());
	}

    public String getAccessToken()
    {
        return AccessToken.getCurrentAccessToken().getToken();
    }

	/**
	 * Must be called from the same Activity that started the login, or the callback registered in
	 * showLoginScreen never fires.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
        callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void share(final Activity tempResultHandler, final FacebookPost fbPost)
	{
	}
	
	public void logout(Context ctx) throws Exception
	{
		Log.d(TAG, "logout: ");

		LoginManager.getInstance().logOut();
	}

	public void logoutLocal(Context ctx) throws Exception
	{
		LoginManager.getInstance().logOut();
    }

	/**
	 * Only success reaches the handler; on cancel or error it is not called.
	 */
	public void showLoginScreen(final Activity tempResultHandler, IFacebookLoginHandler handler)
	{
        loginHandler = handler;

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handler.facebookLoggedIn();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(tempResultHandler, Arrays.asList("public_profile"));

	}
}
