package com.evdavia.calciolibrary.views.game.guessplayer.viewmodel;

/**
 * States of the guess-the-player game, shared by the host activity and its three screens.
 */
public enum GuessPlayerGameState {
    LOADING,         // daily game or next player being loaded
    PREGAME,         // daily game loaded, waiting for the play button
    ALREADY_PLAYED,  // the daily game was already played today
    IN_GAME,         // player on the board, waiting for a guess
    GUESSING,        // guess sent, waiting for the answer
    RESULT_CORRECT,  // the guess was right
    RESULT_WRONG,    // the guess was wrong and tries remain
    OUT_OF_TRIES,    // no tries or clues left
    RESULT_FINAL,    // nothing left to play, results are shown
    ERROR            // a request failed
}
