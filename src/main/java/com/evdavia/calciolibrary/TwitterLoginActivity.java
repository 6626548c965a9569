/*
 * Runs a Twitter OAuth sign-in inside a full-screen WebView using twitter4j. A background task
 * asks for a request token bound to the redirect address, then loads the returned authentication
 * page on the UI thread. The WebView client watches every resource load. Once a URL starts with
 * the redirect address, it hides the page, reads the token and verifier from the query, and
 * exchanges the verifier for an access token on a second background task. The token is saved
 * through TwitterManager before the activity finishes.
 */
package com.evdavia.calciolibrary;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavia.calciolibrary.utils.TwitterManager;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterLoginActivity extends Activity {

	TwitterManager twitterManager;
	
	WebView webview;
	
	/**
	 * Both the request-token call and the redirect check use this value, so the redirect is caught
	 * only while the two stay equal.
	 */
	String authRedirectURL = "oauth://calcioapp.example";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		twitterManager = TwitterManager.getInstance(this, true);
		
		webview = new WebView(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setVisibility(View.VISIBLE);
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				
				System.out.println("LOADRESOURCE: " + url);
				if (url.startsWith(authRedirectURL)) {
					webview.setVisibility(View.GONE);
					System.out.println("OK");
					
					Uri uri = Uri.parse(url);
					final String oauthToken = uri.getQueryParameter("oauth_token");
					final String oauthVerifier = uri.getQueryParameter("oauth_verifier");
					
					System.out.println("DATA received");
					new AsyncTask<String, Void, Void>() {

						@Override
						public Void doInBackground(String... params) {
							
							try {
								// execute passes the token first and the verifier second, so
								// params[1] is the verifier, and only the verifier is sent in the
								// exchange.
								AccessToken accessToken = twitterManager.getTwitter().getOAuthAccessToken(params[1]);
								System.out.println("ACCESS TOKEN received");
								twitterManager.saveAccessToken(accessToken);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
						
					}.execute(oauthToken, oauthVerifier);
				}
			}
		});
		
		setContentView(webview);
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				
				try {
					RequestToken requestToken = twitterManager.getTwitter().getOAuthRequestToken(authRedirectURL);
					System.out.println("REQ TOKEN: " + requestToken.getToken());
					String url = requestToken.getAuthenticationURL();
					System.out.println("TWITTER URL: " + url);
					runOnUiThread(() -> webview.loadUrl(url));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return null;
			}
		}.execute();
		
	}
}
