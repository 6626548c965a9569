/*
 * Adapts a stored target object and kind code to DialogInterface.OnClickListener, so one listener
 * class can serve several handlers. The target must be the type the kind casts to, or the click
 * throws ClassCastException, and unknown kinds are ignored.
 */
package com.evdavia.calciolibrary.utils.ads.google.rewarded;

import android.content.DialogInterface;

/**
 * Routes dialog clicks by kind: 0 goes to RewardedAdManager's prompt handler.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                RewardedAdManager.handlePromptClick((RewardedAdManager) this.target, dialogInterface, which);
                return;
        }
    }
}
