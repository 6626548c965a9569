package com.evdavia.calciolibrary.utils.ads.google.rewarded;

import android.content.DialogInterface;

/**
 * Routes dialog clicks by kind: 0 goes to RewardedAdManager's prompt handler.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // target must be a RewardedAdManager when kind is 0, or this cast throws.
                RewardedAdManager.handlePromptClick((RewardedAdManager) this.target, dialogInterface, i);
                return;
        }
    }
}
