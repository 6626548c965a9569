/*
 * Pairs the current GameUser with a session id. Both start null until they are assigned.
 */
package com.evdavia.calciolibrary.model.game;

public class GameUserSession {

    public GameUser user = null;
    public String sessionId = null;

}
