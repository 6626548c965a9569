/*
 * Holds one quiz for a screen. setQuiz stores the quiz and page and loads at once, and a handler
 * given the GameQuiz class receives the result for quizData.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewmodel;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;

public class GameQuizViewModel extends BaseRemoteViewModel {
	
	GameQuiz quiz;
	String quizPage = "0";
	GameQuizRepository repository = new GameQuizRepository();
	public StatefulLiveData<GameQuiz> quizData = new StatefulLiveData<>();
	
	@Override
	public void load() {
		// quiz must be set before load, because a null quiz makes quiz.id in getQuiz throw
		// NullPointerException.
		repository.getQuiz(quiz, quizPage, new BaseRemoteViewModel.LiveDataJacksonHandler<>(GameQuiz.class, quizData));
	}
	
	public void setQuiz(GameQuiz quiz, String quizPage) {
		this.quiz = quiz;
		this.quizPage = quizPage;
		load();
	}
	
}
