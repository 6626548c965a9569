/*
 * Holds one answer choice; setupAnswers in GameQuizQuestion sets isCorrect.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import org.parceler.Parcel;

@Parcel
public class GameQuizAnswer {

    public String id;

    public String value;

    public boolean isCorrect;

}
