/*
 * Callback that FacebookManager uses to report a successful Facebook login.
 */
package com.evdavia.calciolibrary.utils;

public interface IFacebookLoginHandler
{
    public void facebookLoggedIn();
}
