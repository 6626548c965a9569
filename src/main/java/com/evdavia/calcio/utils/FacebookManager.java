/*
 * Wraps one Facebook SDK client for login, token storage, posting comments and showing the feed
 * share dialog. initialize must run before getInstance returns anything; it restores the access
 * token and expiry saved in the activity's private preferences. share stores the post, then either
 * opens the dialog at once or first runs login. Login's onComplete saves the new token and calls
 * the stored handler, which then opens the dialog. The pending post, host activity and login
 * handler are instance fields, so a later call replaces an earlier call's pending values.
 */
package com.evdavia.calcio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.evdavia.calcio.R;
import com.evdavia.calcio.model.FacebookPost;

public class FacebookManager {
	
	/**
	 * Set only by initialize and null until then.
	 */
	static FacebookManager instance = null;
	
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    String FILENAME = "AndroidSSO_data";
	/**
	 * Keeps the activity across the asynchronous login, so the share dialog and the error message
	 * have a host once login finishes.
	 */
	private Activity tempResultHandler = null;
	/**
	 * The post waiting to be shown; showShareDialog does nothing while this is null.
	 */
	private FacebookPost tempFacebookPost = null;
	/**
	 * The same preference keys are written after login, read in the constructor and removed when
	 * authorization is lost.
	 */
	private SharedPreferences mPrefs;
	IFacebookLoginHandler loginHandler = null;
	
	private FacebookManager(Activity ctx) {
		// Get existing access_token if any
    	mPrefs = ctx.getPreferences(Context.MODE_PRIVATE);
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);
        
        System.out.println("FACEBOOKMANAGER: " + (access_token != null) + ", " + expires);
        
        if(access_token != null) {
            facebook.setAccessToken(access_token);    
        }
        // Zero is the default returned when no expiry was saved, so in that case no expiry is set.
        if(expires != 0) {
        	facebook.setAccessExpires(expires);
        }
	}
	
	public void logout(Context ctx) throws Exception {
		facebook.logout(ctx);
	}
	
	/**
	 * The host activity must forward its activity result here so the SDK can finish an authorize
	 * flow started by showLoginScreen.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	
	public boolean isSessionValid() {
		return facebook.isSessionValid();
	}
	
	public String getAccessToken() {
		return facebook.getAccessToken();
	}
	
	public void comment(String uri, String comment) {
		Bundle b = new Bundle();
		// The message is sent as the string's bytes in the platform default charset.
		b.putByteArray("message", comment.getBytes());
		
		try {
			// The response is only printed, and errors are printed rather than rethrown, so the
			// caller gets no result.
			String res = facebook.request(uri, b, "POST");
			System.out.println("COMMENT RES: " + res);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void share(Activity resultHandler, FacebookPost post) {
		// Stored first so that both branches reach the same post through showShareDialog.
		tempFacebookPost = post;

		if (facebook.isSessionValid()) {
			showShareDialog(resultHandler);
		}
		else {
			tempResultHandler = resultHandler;
			// The callback ignores any later activity and uses tempResultHandler, which is set
			// just above.
			showLoginScreen(resultHandler, new IFacebookLoginHandler() {
				@Override
				public void facebookLoggedIn() {
					showShareDialog(tempResultHandler);
				}
			});
		}      
	} 
	
	public void showLoginScreen(Activity resultHandler, IFacebookLoginHandler handler) {
		// Kept in a field because the listener below calls it only after authorization finishes.
		loginHandler = handler;
		
		facebook.authorize(resultHandler, new String[] {"publish_stream", "offline_access"}, new Facebook.DialogListener() {
            @Override
            public void onComplete(Bundle values) {
                // Edit Preferences and update facebook access_token
                SharedPreferences.Editor editor = mPrefs.edit();
                // Saved so that the constructor can restore the session on the next initialize.
                editor.putString("access_token", facebook.getAccessToken());
                editor.putLong("access_expires", facebook.getAccessExpires());
                editor.commit();
                
                // Only success reaches the handler; error, cancel and removal just print, so the
                // share dialog is not shown in those cases.
                loginHandler.facebookLoggedIn();
            }

            @Override
            public void onAuthRemoved() {
            	System.out.println("AUTH REMOVED");
            	
            }

            @Override
            public void onFacebookError(FacebookError e) {
            	System.out.println("FACEBOOK ERROR");
            	
            }

            @Override
            public void onError(DialogError e) {
            	System.out.println("AUTH ERROR");
            	
            }

            @Override
            public void onCancel() {
            	System.out.println("AUTH REMOVED");
            	
            }
        });
    }
    
    private void showShareDialog(Activity resultHandler) {
    	if (tempFacebookPost != null) {
	    	Bundle params = new Bundle();
	        params.putString("picture", tempFacebookPost.image);
	        params.putString("caption", tempFacebookPost.caption);
	        params.putString("name", tempFacebookPost.title);
	        params.putString("description", tempFacebookPost.description);
	        params.putString("link", tempFacebookPost.link);
	        
	        // Updated so that onAuthRemoved shows its error on the activity that opened this
	        // dialog.
	        tempResultHandler = resultHandler;
	        
	        facebook.dialog(resultHandler, "feed", params, new Facebook.DialogListener() {
				@Override
				public void onAuthRemoved() {
					// Erases the saved token and expiry and clears them on the client, so
					// isSessionValid turns false and the next share goes through login again.
					SharedPreferences.Editor editor = mPrefs.edit();
	                editor.remove("access_token");
	                editor.remove("access_expires");
	                editor.commit();
	                facebook.setAccessToken(null);
	                facebook.setAccessExpires(0);
	                
	                ViewUtils.showError(tempResultHandler, R.string.facebook_error_auth);
				}

				@Override
				public void onComplete(Bundle values) {
				}

				@Override
				public void onError(DialogError e) {
				}

				@Override
				public void onFacebookError(FacebookError e) {
				}

				@Override
				public void onCancel() {
				}
	        });
    	}
    }
    
    public static void initialize(Activity ctx) {
    	// Each call builds a new instance, dropping any pending post and handler.
    	instance = new FacebookManager(ctx);
    }
    
    public static FacebookManager getInstance() {
    	return instance;
    }
}
