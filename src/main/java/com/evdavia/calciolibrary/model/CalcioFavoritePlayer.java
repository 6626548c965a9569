/*
 * Wraps a player as a favorite of type "player", reading id and name from the player at call time,
 * so player must be set first.
 */
package com.evdavia.calciolibrary.model;

public class CalcioFavoritePlayer extends CalcioFavoriteObject {

    //Model objects
    public CalcioPlayer player;

    public CalcioFavoritePlayer(CalcioPlayer thePlayer){
        this.player = thePlayer;
    }

    public String getObjectType() {
        return "player";
    }

    public String getObjectId() {
        return player.id;
    }

    public String getObjectName() {
        return player.name;
    }
}
