/*
 * Runs one of three deferred connector updates, chosen by the variant fixed at construction, on a
 * target that is stored as a plain Object.
 */
package com.evdavia.calciolibrary.views.bracket;

public final class BracketDispatchRunnable implements Runnable {

	public final int variant;
	public final Object target;

	public BracketDispatchRunnable(Object target, int variant) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public final void run() {
		// Each case casts target to its own listener type, and any variant other than 0 and 1 goes
		// to the vertical bracket listener.
		switch (variant) {
			case 0:
				BracketView.ConnectorLayoutListener.runPostLayoutUpdate((BracketView.ConnectorLayoutListener) target);
				break;
			case 1:
				BracketView.ConnectorTransitionListener.runRedrawConnectors((BracketView.ConnectorTransitionListener) target);
				break;
			default:
				VerticalBracketView.ConnectorLayoutListener.runDeferredDraw((VerticalBracketView.ConnectorLayoutListener) target);
		}
	}
}
