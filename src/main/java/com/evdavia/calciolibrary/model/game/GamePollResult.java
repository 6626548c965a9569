/*
 * Holds the tallied outcome of a poll as per-option totals and percents, matched to a
 * GamePollOption by id in GamePoll.getOptionResult.
 */
package com.evdavia.calciolibrary.model.game;

import java.util.ArrayList;

public class GamePollResult {

    public boolean ended;
    public ArrayList<GamePollResultOption> options;

    @Override
    public String toString() {
        // Prints only options, and ended is left out.
        return "GamePollResult{" +
                "options=" + options +
                '}';
    }

    public static class GamePollResultOption {

        public String id;
        public int total, percent;

        @Override
        public String toString() {
            return "GamePollResultOption{" +
                    "id='" + id + '\'' +
                    ", total=" + total +
                    ", percent=" + percent +
                    '}';
        }

    }

}
