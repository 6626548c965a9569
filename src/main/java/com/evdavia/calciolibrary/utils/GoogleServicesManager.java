/*
 * Manages Google sign-in through GoogleApiClient in a lazily created singleton. On first use, init
 * builds sign-in options that request profile, id and an ID token, plus a client bound to the
 * first context. login starts the sign-in intent, and the Activity must pass the result to
 * handleGoogleSigninResult, which stores the account and notifies the handler. Token and session
 * checks use only the stored account, and logout just clears it locally.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleServicesManager
{
	public static GoogleServicesManager instance;
	
	Context ctx = null;
	
	GoogleApiClient gClient = null;
	GoogleSignInAccount account = null;
	GoogleSigninHandler handler = null;
	
	/**
	 * The client is built once with the first context; later calls replace ctx but do not rebuild
	 * the client.
	 */
	public static GoogleServicesManager getInstance(Context ctx)
	{
		if(instance == null)
		{
			instance = new GoogleServicesManager();
			instance.ctx = ctx;
			instance.init();
		}
		else
		{
			instance.ctx = ctx;
		}
		
		return instance;
	}
	
	public String getToken()
	{
		return account != null ? account.getIdToken() : null;
	}
	
	public void handleGoogleSigninResult(GoogleSignInResult result)
	{
		System.out.println("GOOGLE LOGIN: "+result.getStatus()+", "+result.getSignInAccount()+", "+result.isSuccess());
		
		// If the result is not a success, account keeps its previous value. A success with no
		// account sets account to null and reports an error.
		if(result.isSuccess() && (account = result.getSignInAccount()) != null)
		{
			if(handler != null)
			{
				handler.googleLoginSuccess();
			}
		}
		else
		{
			if(handler != null)
			{
				handler.googleLoginError();
			}
		}
	}
	
	public void init()
	{
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
		    .requestProfile()
		    .requestId()
		    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
		    .build();
		 
		gClient = new GoogleApiClient.Builder(ctx)
		    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
		    .build();		
	}

	public boolean isSessionValid()
	{
		return account != null;
	}

	public void login(Activity activity, GoogleSigninHandler handler)
	{
		this.handler = handler;
		
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(gClient);
        // Request code 1111 must match the code the Activity checks before forwarding to
        // handleGoogleSigninResult.
        activity.startActivityForResult(signInIntent, 1111);
	}
	
	public void logout()
	{
		account = null;
	}
	
	public interface GoogleSigninHandler
	{
		public void googleLoginSuccess();
		public void googleLoginError();
	}
}
