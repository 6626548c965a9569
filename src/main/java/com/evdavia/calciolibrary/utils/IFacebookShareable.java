/*
 * Contract for objects that may offer a FacebookPost, with hasShareablePost telling whether one is
 * available.
 */
package com.evdavia.calciolibrary.utils;

import com.evdavia.calciolibrary.model.FacebookPost;

public interface IFacebookShareable
{
	public FacebookPost getFacebookPost();

	public boolean hasShareablePost();
}
