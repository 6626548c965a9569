package com.evdavia.calciolibrary.utils;

import android.content.DialogInterface;

/** Cancel listener forwarding to one of the {@code AppReviewRequester} prompt cancel handlers, chosen by {@link #kind}. */
public final class AppReviewCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final AppReviewRequester requester;

    public AppReviewCancelListener(AppReviewRequester requester, int kind) {
        this.kind = kind;
        this.requester = requester;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Kind 0 cancels the first prompt; any other value the second.
        switch (kind) {
            case 0: AppReviewRequester.onFirstPromptCancel(requester, dialog); break;
            default: AppReviewRequester.onSecondPromptCancel(requester, dialog); break;
        }
    }
}
