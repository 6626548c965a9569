/*
 * Callback for a request's outcome: null on success, otherwise the failure.
 */
package com.evdavia.calciolibrary.utils;

public interface TwitterRequestHandler {
	public void requestEnded(Exception e);
}
