/*
 * Lets an object report whether it has a FacebookPost and supply it.
 */
package com.evdavia.calcio.utils;

import com.evdavia.calcio.model.FacebookPost;

public interface IFacebookShareable {
	public boolean hasShareablePost();
	public FacebookPost getFacebookPost();
}
