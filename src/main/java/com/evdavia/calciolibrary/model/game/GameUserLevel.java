/*
 * Names a user level by id and name, together with its points value.
 */
package com.evdavia.calciolibrary.model.game;

public class GameUserLevel {

    public String id, name;
    public int points;

}
