/*
 * Holds one quiz's settings, schedule, status and questions, filled from JSON by Jackson and
 * copied field by field through its public fields by GameQuiz$$Parcelable.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GameQuiz {

    public String description;

    @JsonProperty("max_time")
    public int maxTime;

    @JsonProperty("max_tries")
    public int maxTries;

    @JsonProperty("points_per_question")
    public String pointsPerQuestion;

    @JsonProperty("quiz_format")
    public String quizFormat;

    @JsonProperty("questions_num")
    public int questionsNum;

    public List<GameQuizQuestion> questions;

    public String name;

    public String id;

    public boolean ended;

    public Date startDate;

    public Date endDate;

    @JsonProperty("image_id")
    public String imageId;

    @JsonProperty("results_available")
    public boolean resultsAvailable;

}
