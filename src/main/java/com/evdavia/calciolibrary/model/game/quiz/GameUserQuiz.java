/*
 * Pairs a quiz with a points value kept as a string.
 */
package com.evdavia.calciolibrary.model.game.quiz;

public class GameUserQuiz {

    public String points;

    public GameQuiz quiz;

}
