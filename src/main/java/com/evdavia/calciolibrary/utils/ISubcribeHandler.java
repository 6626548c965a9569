/*
 * Callback interface with a single handleSubscribeSuccess method for reporting a successful
 * subscribe.
 */
package com.evdavia.calciolibrary.utils;

public interface ISubcribeHandler
{
	public void handleSubscribeSuccess();
}
