/*
 * Holds the quiz list for a screen. load asks the repository for the list and hands the response
 * to a handler that is given the GameQuizListData class and the quizListData live data.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;

import java.util.List;

public class GameQuizListViewModel extends BaseRemoteViewModel {
	
	GameQuizRepository repository = new GameQuizRepository();
	public StatefulLiveData<GameQuizListData> quizListData = new StatefulLiveData<>();
	
	@Override
	public void load() {
		repository.getQuizList(new BaseRemoteViewModel.LiveDataJacksonHandler<>(GameQuizListData.class, quizListData));
	}
	
	public static class GameQuizListData {
		public GameQuizList quizzes;
	}
	
	public static class GameQuizList {
		public List<GameQuiz> closed;
		/**
		 * Jackson maps the snake_case keys flash_quiz, flash_quiz_enabled and flash_quiz_times to
		 * these fields, while closed and open match their keys by name.
		 */
		@JsonProperty("flash_quiz")
		public GameQuiz flashQuiz;
		@JsonProperty("flash_quiz_enabled")
		public boolean flashQuizEnabled;
		@JsonProperty("flash_quiz_times")
		public List<String> flashQuizTimes;
		public List<GameQuiz> open;
	}
	
}
