/*
 * Represents one poll choice by id and display value, and maps fixed ids to string resources.
 */
package com.evdavia.calciolibrary.model.game;

import com.evdavia.calciolibrary.R;

public class GamePollOption {

    public String id, value;

    public GamePollOption() {
    }

    public GamePollOption(String id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Returns the resource for "yes", "no", "draw" or "none". Any other id, such as "home" filled
     * in by GamePoll.setMatch, gives 0, which means there is no fixed label.
     */
    public int getValueResourceId() {
        switch (id) {
            case "yes":
                return R.string.game_poll_option_value_yes;
            case "no":
                return R.string.game_poll_option_value_no;
            case "draw":
                return R.string.game_poll_option_value_draw;
            case "none":
                return R.string.game_poll_option_value_none;
        }

        return 0;
    }

}
