/*
 * Records a badge a user earned, how many times, and when.
 */
package com.evdavia.calciolibrary.model.game.badge;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class GameUserBadge {

    public GameBadge badge;
    public int count;
    public Date awardDate;

    /**
     * award_date arrives in seconds and is multiplied by 1000 to get Date's milliseconds. The
     * multiplication is done in long, so 90 becomes 90000 ms.
     */
    @JsonProperty("award_date")
    public void setDate(long date) {
        awardDate = new Date(date * 1000);
    }

}
