/*
 * Callback a MessageView calls when its button is pressed.
 */
package com.evdavia.calcio.views;

public interface IMessageViewHandler {
	public void messageButtonClicked();
}
