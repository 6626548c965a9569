/*
 * Shows either the subclass's logged in content or the login view from UserManager, depending on
 * whether AuthUtils reports a valid session. It turns off load on attach, registers itself as the
 * login handler while logged out, and rebuilds the content after a successful login.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.UserManager;

/**
 * Extends BaseLoadingView to enhance UserLogin manager capabilities
 */
public abstract class BaseLoggedLoadingView extends BaseLoadingView implements UserManager.UserLoginHandler {

    public BaseLoggedLoadingView(Context context) {
        super(context);
        loadOnAttach = false;
        // buildContentView returns null, so the base constructor adds no content and this call
        // installs the first one.
        updateContentView(context);
    }

    private void updateContentView(final Context context) {
        View view;
        if (AuthUtils.getInstance(context).isSessionValid()) {
            view = buildLoggedContentView(context);
        }
        else {
            // hide loader
            hideLoader();
            // register as login handler
            UserManager.getInstance(context).setHandler(this);
            view = UserManager.getInstance(context).getLoginView();
        }
        setContentView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hook runs only when the session is valid at attach time.
        if (AuthUtils.getInstance(getContext()).isSessionValid()) {
            loggedContentViewAttached();
        }
    }

    public abstract View buildLoggedContentView(Context context);

    public void loggedContentViewAttached() {
    }

    @Override
    public void userLoginSuccess() {
        updateContentView(getContext());
    }

    @Override
    public void userLoginFailure() {

    }

    @Override
    public View buildContentView(Context context, Object params) {
        return null;
    }
}
