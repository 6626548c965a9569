/*
 * Holds one quiz question with its answer choices, mapped from JSON by Jackson and passed through
 * Android Parcels by GameQuizQuestion$$Parcelable. The correct answer id is worked out from the as
 * string. setupAnswers marks every answer by comparing it with that id, and isAnswerCorrect checks
 * a single answer the same way.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GameQuizQuestion {

    private static final String TAG = "GameQuizQuestion";

    public String question;

    @JsonProperty("correct_answer_id")
    public String correctAnswerId;

    public String as;

    public String explanation;

    public String id;

    @JsonProperty("image_id")
    public String imageId;

    @JsonProperty("image_url")
    public String imageURL;

    public List<GameQuizAnswer> answers;

    /**
     * Compares the answer's id with the computed id as exact strings; the answer and its id must
     * be non-null for compareTo to run.
     */
    public boolean isAnswerCorrect(GameQuizAnswer answer) {
        String correctAnswerId = computeAnswerId();

        boolean ret = (answer.id.compareTo(correctAnswerId) == 0);
        Log.d(TAG, "isAnswerCorrect: " + ret + " - " + correctAnswerId + ", " + answer.id + ", " + this.correctAnswerId);
        return ret;
    }

    /**
     * Example: as = "CAB" gives 2 + 0 + 1 = 3, so the id is "3"; as = "Zz" gives 25 because
     * lowercase z falls outside 0..25, and 25 % 4 = 1 gives "1". For a non-null as the sum is
     * never negative, so the result is one of "0" to "3".
     */
    private String computeAnswerId() {
        if (as == null)
            return "";

        // Sums the alphabet positions of the uppercase letters and maps the sum to an answer id from 0 to 3
        char[] sCharArray = new char[as.length()];
        as.getChars(0, as.length(), sCharArray, 0);
        int sum = 0;
        for (int i = 0; i < sCharArray.length; i++) {
            int charValue = sCharArray[i] - 'A';
            if (charValue < 26 && charValue >= 0)
                sum += charValue;
        }

        Log.d(TAG, "isAnswerCorrect: MOD " + sum);

        return String.valueOf(sum % 4);
    }

    /**
     * Only answers whose id equals the computed id become true, and all others are set false,
     * overwriting earlier values; answers must be non-null.
     */
    public void setupAnswers() {
        String correctAnswerId = computeAnswerId();

        for (GameQuizAnswer answer : answers)
            answer.isCorrect =  (correctAnswerId.compareTo(answer.id) == 0) ;
    }

}
