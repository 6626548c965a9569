/*
 * Routes a tap on a review prompt button to a static AppReviewRequester handler, passing the
 * requester, the dialog stored at construction and the tapped view.
 */
package com.evdavia.calciolibrary.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Click listener forwarding to one of the {@code AppReviewRequester} prompt handlers, chosen by {@link #kind}. */
public final class AppReviewClickListener implements View.OnClickListener {

    public final int kind;
    public final AppReviewRequester requester;
    public final AlertDialog dialog;

    public AppReviewClickListener(AppReviewRequester requester, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 goes to the first-prompt handler; every other value, negative ones included,
        // goes to the second-prompt handler.
        switch (kind) {
            case 0: AppReviewRequester.onFirstPromptClick(requester, dialog, v); break;
            default: AppReviewRequester.onSecondPromptClick(requester, dialog, v); break;
        }
    }
}
