package com.evdavia.calciolibrary.views.actionviews;

import android.content.Context;

/**
 * A user action run in the given context (usually through a dialog); its outcome goes to the
 * IActionViewListener set with setListener.
 */
public abstract class ActionView {
    protected Context ctx;
    protected IActionViewListener listener;

    public ActionView() {
    }

    public void setListener(IActionViewListener listener) {
        this.listener = listener;
    }

    public void perform(Context ctx) {
        this.ctx = ctx;
        doAction();
    }

    public abstract void doAction();

    public abstract void cancel();

    protected void notifySuccess() {
        if (listener != null) {
            listener.actionSuccess(this);
        }
    }

    protected void notifyError(Exception ex) {
        if (listener != null) {
            listener.actionError(this, ex);
        }
    }
}
