/*
 * Forwards a click to a static handler of the quiz holder it was built with, and the integer code
 * fixed at construction picks which handler.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Routes clicks to the pair holder (types 0 and 1) or to the flash holder (any other type).
public final class GameQuizHolderClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.ViewHolder holder;
	
	public GameQuizHolderClickListener(RecyclerView.ViewHolder holder, int type) {
		this.type = type;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0:
				// The stored holder is cast without a check, so a holder whose class does not
				// match its type code throws ClassCastException when clicked.
				GameQuizPairHolderDelegate.PairViewHolder.onLeftCardClicked((GameQuizPairHolderDelegate.PairViewHolder) holder, v);
				break;
			case 1:
				GameQuizPairHolderDelegate.PairViewHolder.onRightCardClicked((GameQuizPairHolderDelegate.PairViewHolder) holder, v);
				break;
			default:
				GameQuizFlashHolderDelegate.FlashViewHolder.onQuizClicked((GameQuizFlashHolderDelegate.FlashViewHolder) holder, v);
				break;
		}
	}
}
