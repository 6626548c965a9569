/*
 * Implemented by each player tab view so the multi view can hand it the selected player.
 */
package com.evdavia.calciolibrary.views.player;

import com.evdavia.calciolibrary.model.CalcioPlayer;

public interface PlayerDependentView {
    void setPlayer(CalcioPlayer player);
}
