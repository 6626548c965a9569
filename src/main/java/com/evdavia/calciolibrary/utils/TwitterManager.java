/*
 * Wraps a twitter4j client in a process-wide singleton that posts, favorites and retweets using an
 * OAuth token kept in the default SharedPreferences. Each public action builds a TwitterRequest
 * and passes it to performRequest. When logged in, performRequest runs the request on a background
 * TwitterTask; otherwise it opens the login screen. The outcome reaches the caller's
 * TwitterRequestHandler on the main thread. An HTTP 401 deletes the saved token, so later requests
 * go to login again.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.evdavia.calciolibrary.TwitterLoginActivity;

import java.net.HttpURLConnection;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterManager {
	
	public static class TwitterCancelException extends Exception {
		
	}
	
	/**
	 * Base for one Twitter action: subclasses put the API call in doTask, and the handler set here
	 * receives the outcome once TwitterTask finishes.
	 */
	public abstract class TwitterRequest {
		TwitterRequestHandler handler;
		/**
		 * Must be set before execute for the favorite and retweet requests, because their doTask
		 * reads its id.
		 */
		protected Status status = null;
		
		public void execute() throws Exception {
			doTask();
		}
		
		public abstract void doTask() throws Exception;

		public TwitterRequestHandler getHandler() {
			return handler;
		}

		public void setHandler(TwitterRequestHandler handler) {
			this.handler = handler;
		}
		
		public void setStatus(Status status) {
			this.status = status;
		}
	}
	
	public class TwitterStatusRequest extends TwitterRequest {
		String text;

		/**
		 * Uses the enclosing manager's twitter field, so the token in use is whatever is current
		 * when the task runs, not when the request was built.
		 */
		public void doTask() throws Exception {
			twitter.updateStatus(text);
		}
		
		public void setText(String text) {
			this.text = text;
		}
	}
	
	public class TwitterFavoriteRequest extends TwitterRequest {

		@Override
		public void doTask() throws Exception {
			twitter.createFavorite(status.getId());
		}
		
	}
	
	public class TwitterRetweetRequest extends TwitterRequest {

		@Override
		public void doTask() throws Exception {
			twitter.retweetStatus(status.getId());
		}
		
	}
	
	public class TwitterTask extends AsyncTask<TwitterRequest, Void, Exception> {
		
		TwitterRequest req = null;

		/**
		 * Returns the failure instead of throwing so onPostExecute can hand it to the handler;
		 * null means success.
		 */
		@Override
		public Exception doInBackground(TwitterRequest... params) {
			req = params[0];
			try {
				req.execute();
				return null;
			} catch (TwitterException e) {
				// A 401 means the stored token was rejected, so it is cleared and isLoggedIn turns
				// false; this runs on the background thread.
				if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					deleteAccessToken();
				}
				
				return e;
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		public void onPostExecute(Exception result) {
			// Runs on the main thread; the request's handler must be non-null here.
			req.getHandler().requestEnded(result);
		}
		
	}
	
	static TwitterManager instance;
	
	public static TwitterManager getInstance(Context ctx) {
		return getInstance(ctx, false);
	}
	
	/**
	 * Forcing a new instance rebuilds the client from the current preferences but carries over the
	 * old pendingRequest. The context is replaced on every call, so the latest caller's context is
	 * used.
	 */
	public static TwitterManager getInstance(Context ctx, boolean forceNewInstance) {
		if (instance == null || forceNewInstance) {
			TwitterManager manager = new TwitterManager(ctx);
			if (instance != null) {
				manager.pendingRequest = instance.pendingRequest;
			}
			instance = manager;
		}
		instance.ctx = ctx;
		return instance;
	}

	Context ctx;
	TwitterFactory twitterFactory;
	Twitter twitter;
	
	TwitterRequest pendingRequest = null;
	boolean isLoggedIn = false;
	
	private TwitterManager(Context ctx) {
		this.ctx = ctx;
		
		ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setOAuthConsumerKey(AppUtils.getInstance().twitterKey());
        cb.setOAuthConsumerSecret(AppUtils.getInstance().twitterSecret());
        Configuration conf = cb.build();
        
        twitterFactory = new TwitterFactory(conf);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		// Only the token key is checked; if the secret key is absent, null is passed as the
		// secret.
		if (prefs.contains("twitter_access_token")) {
			AccessToken oAuthAccessToken = new AccessToken(prefs.getString("twitter_access_token", null), prefs.getString("twitter_access_token_secret", null));
			twitter = twitterFactory.getInstance(oAuthAccessToken);
			isLoggedIn = true;
		} else {
	        twitter = twitterFactory.getInstance();
		}
	}
	
	/**
	 * Returns true when the request was handed to a TwitterTask, false when login was started
	 * instead. pendingRequest is cleared first, so a request replayed from saveAccessToken does
	 * not run twice.
	 */
	private boolean performRequest(TwitterRequest req) {
		pendingRequest = null;
		
		if (isLoggedIn) {
			new TwitterTask().execute(req);
			return true;
		} else {
			login(req.getHandler());
			return false;
		}
	}
	
	public boolean post(String tweet, TwitterRequestHandler handler) {
		TwitterRequest req = new TwitterStatusRequest();
		((TwitterStatusRequest)req).setText(tweet);
		req.setHandler(handler);
		
		return performRequest(req);
	}
	
	public boolean favorite(Status status, TwitterRequestHandler handler) {
		TwitterRequest req = new TwitterFavoriteRequest();
		req.setStatus(status);
		req.setHandler(handler);
		
		return performRequest(req);
	}
	
	public boolean retweet(Status status, TwitterRequestHandler handler) {
		TwitterRequest req = new TwitterRetweetRequest();
		req.setStatus(status);
		req.setHandler(handler);
		
		return performRequest(req);
	}

	public void login(TwitterRequestHandler handler) {
		Intent intent = new Intent(ctx, TwitterLoginActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * commit writes synchronously, so the removal is done before the method returns.
	 */
	public void deleteAccessToken() {
		isLoggedIn = false;
		twitter.setOAuthAccessToken(null);
		Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		e.remove("twitter_access_token");
		e.remove("twitter_access_token_secret");
		e.commit();
	}
	
	/**
	 * After storing the token in memory and preferences, replays pendingRequest if one is set;
	 * performRequest then sees isLoggedIn as true and runs it.
	 */
	public void saveAccessToken(AccessToken accessToken) {
		isLoggedIn = true;
		twitter.setOAuthAccessToken(accessToken);
		
		Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		e.putString("twitter_access_token", accessToken.getToken());
		e.putString("twitter_access_token_secret", accessToken.getTokenSecret());
		e.commit();
		
		System.out.println("PENDING TWITTER REQUEST: " + pendingRequest);
		
		if (pendingRequest != null) {
			performRequest(pendingRequest);
		}
	}
	
	public boolean isLoggedIn() {
		return isLoggedIn;
	}
	
	public Twitter getTwitter() {
		return twitter;
	}

}
