/*
 * Wraps one CalcioPlayer as an entry of CalcioFantasyLineup.players.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.evdavia.calciolibrary.model.CalcioPlayer;

public class CalcioFantasyLineupPlayer {

    public CalcioPlayer player;

}
