/*
 * Forwards a dialog's show event to the static handler of one of two overlay dialogs, chosen by
 * the variant stored at construction.
 */
package com.evdavia.calciolibrary.views.bracket;

import android.content.DialogInterface;

import com.evdavia.calciolibrary.views.favorites.FavoritesOverlayDialog;

public final class OverlayShowListener implements DialogInterface.OnShowListener {

	public final int variant;

	public OverlayShowListener(int variant) {
		this.variant = variant;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		// Only 0 selects the bracket overlay, and any other value selects favorites.
		switch (variant) {
			case 0:
				BracketOverlayDialog.onDialogShow(dialog);
				break;
			default:
				FavoritesOverlayDialog.onDialogShow(dialog);
				break;
		}
	}
}
