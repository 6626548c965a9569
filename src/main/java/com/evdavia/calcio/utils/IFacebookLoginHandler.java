/*
 * Callback that showLoginScreen calls after authorization completes successfully.
 */
package com.evdavia.calcio.utils;

public interface IFacebookLoginHandler {
	public void facebookLoggedIn();
}
