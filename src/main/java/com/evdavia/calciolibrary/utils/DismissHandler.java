/*
 * Sends a dialog dismissal to one of two static handlers: kind 0 goes to ViewFactory with an
 * activity target, and any other kind goes to the guess-player fragment.
 */
package com.evdavia.calciolibrary.utils;

import android.content.DialogInterface;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.views.game.guessplayer.GuessPlayerInGameFragment;

public final class DismissHandler implements DialogInterface.OnDismissListener {

	public final int kind;
	public final Object target;

	public DismissHandler(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDismiss(final DialogInterface event) {
		switch (kind) {
			case 0:
				ViewFactory.onDialogDismissed((BaseToolbarActivity)target, event);
				break;
			// Any kind other than 0 lands here, so the target must then be the fragment.
			default:
				GuessPlayerInGameFragment.resumeAfterSkipDialog((GuessPlayerInGameFragment)target, event);
		}
	}

}
