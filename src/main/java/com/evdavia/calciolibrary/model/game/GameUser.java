/*
 * Describes a game player with a current and a next level. A missing uid marks a guest.
 */
package com.evdavia.calciolibrary.model.game;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GameUser {

    public String id, name;
    public Integer uid;

    @JsonProperty("avatar_id")
    public String avatarId;

    @JsonProperty("level")
    public GameUserLevel level;

    @JsonProperty("next_level")
    public GameUserLevel nextLevel;

    /**
     * uid is a boxed Integer, so a null or absent value stays null, and only that marks a guest. A
     * uid of 0 still counts as registered.
     */
    public boolean isGuest() {
        return uid == null;
    }

    @Override
    public String toString() {
        // level and nextLevel are not printed.
        return "GameUser{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                ", avatarId='" + avatarId + '\'' +
                '}';
    }
}
