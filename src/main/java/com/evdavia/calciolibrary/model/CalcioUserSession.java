/*
 * Session read from JSON: Jackson fills sessionId from the key id and gameUser from game_user,
 * while user keeps its own name; toString nests the toString output of user and gameUser.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.game.GameUser;

public class CalcioUserSession {

    public CalcioUser user = null;
    @JsonProperty("id")
    public String sessionId = null;
    @JsonProperty("game_user")
    public GameUser gameUser = null;

    @Override
    public String toString() {
        return "CalcioUserSession{" +
                "user=" + user +
                ", sessionId='" + sessionId + '\'' +
                ", gameUser=" + gameUser +
                '}';
    }
}
