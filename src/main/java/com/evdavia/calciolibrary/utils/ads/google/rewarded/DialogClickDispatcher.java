package com.evdavia.calciolibrary.utils.ads.google.rewarded;

import android.content.DialogInterface;

import org.prebid.mobile.rendering.mraid.methods.MraidStorePicture;

/**
 * Routes dialog clicks by kind: 0 goes to RewardedAdManager's prompt handler, and any other value
 * goes to MraidStorePicture.c.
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
            default:
                MraidStorePicture.c((MraidStorePicture) this.target, dialogInterface, i);
                return;
        }
    }
}
