/*
 * Models a poll with its options and an optional result, and looks up options and their results by
 * id string.
 */
package com.evdavia.calciolibrary.model.game;

import com.evdavia.calciolibrary.model.CalcioMatch;

import java.util.ArrayList;

public class GamePoll {

    public String id, question;
    public ArrayList<GamePollOption> options;
    public GamePollResult result;
    public boolean ended, decided;

    /**
     * Searches options in order for an exact id match. options must be non-null here. Returns null
     * when no option matches.
     */
    public GamePollOption getOption(String id) {
        for (GamePollOption option : options) {
            if (option.id.compareTo(id) == 0)
                return option;
        }

        return null;
    }

    /**
     * Finds the result entry whose id equals the option's id. Returns null when result or its
     * options list is absent, or when no entry matches.
     */
    public GamePollResult.GamePollResultOption getOptionResult(GamePollOption option) {
        if (result != null && result.options != null) {
            for (GamePollResult.GamePollResultOption resultOption : result.options) {
                if (resultOption.id.compareTo(option.id) == 0)
                    return resultOption;
            }
        }

        return null;
    }

    /**
     * Sets the display value of the options with id "home" or "away" to the match's team names.
     * Other ids, such as "draw", keep their value, and a null options list leaves the poll
     * unchanged.
     */
    public void setMatch(CalcioMatch match) {
        if (options != null) {
            for (GamePollOption option : options) {
                if (option.id.compareTo("home") == 0)
                    option.value = match.homeTeam.name;
                else if (option.id.compareTo("away") == 0)
                    option.value = match.awayTeam.name;
            }
        }
    }

}
