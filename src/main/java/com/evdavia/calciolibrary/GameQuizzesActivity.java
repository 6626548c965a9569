/*
 * Screen with the back-arrow toolbar whose whole content is a GameQuizListView built in code,
 * titled with the quiz card string and reporting the section id "game_quiz_list".
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.views.game.quiz.GameQuizListView;

/**
 * Shows the list of GoalGuru quizzes
 */
public class GameQuizzesActivity extends BaseMenuActivity {

    @Override
    public String defaultSectionId() {
        return "game_quiz_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.game_card_quiz);

        GameQuizListView quizListView = new GameQuizListView(this);
        setContentView(quizListView);
    }
}
