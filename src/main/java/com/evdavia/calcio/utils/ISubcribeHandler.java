/*
 * Single no-argument callback, invoked after a subscribe operation succeeds.
 */
package com.evdavia.calcio.utils;

public interface ISubcribeHandler {
	public void handleSubscribeSuccess();
}
