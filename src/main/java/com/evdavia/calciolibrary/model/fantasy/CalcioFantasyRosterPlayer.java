/*
 * Wraps one CalcioPlayer as an entry of CalcioFantasyRoster.players.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.evdavia.calciolibrary.model.CalcioPlayer;

public class CalcioFantasyRosterPlayer {

    public CalcioPlayer player;

}
