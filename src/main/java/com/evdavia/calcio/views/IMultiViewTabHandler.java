/*
 * Callback a MultiViewTab calls with its own index when clicked.
 */
package com.evdavia.calcio.views;

public interface IMultiViewTabHandler {
	public void tabClicked(int index);
}
