/*
 * Holds a user's session and open-poll data as public fields for callers to fill and read;
 * toString prints both in one line for logging.
 */
package com.evdavia.calciolibrary.model.user;

import com.evdavia.calciolibrary.model.CalcioUserSession;

import java.util.HashMap;

public class UserSession {
	
	public CalcioUserSession session;
	public UserPollsData polls;
	
	@Override
	public String toString() {
		  final StringBuilder sb = new StringBuilder("UserSession{");
			sb.append("session=").append(session);
			sb.append(", polls=").append(polls);
			sb.append('}');
			return sb.toString();
	}
	
	public static class UserPollsData {
		
		public HashMap<String, String> open;

	}

}
