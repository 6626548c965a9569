/*
 * Describes a badge by id, name and description, and is shared by GameUserBadge entries.
 */
package com.evdavia.calciolibrary.model.game.badge;

public class GameBadge {

    public String id, name, description;

}
