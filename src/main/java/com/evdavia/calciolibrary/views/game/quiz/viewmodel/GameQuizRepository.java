/*
 * Starts JSON loads for quiz data through the base repository's startLoader, and each request is
 * built from a named URL entry in raw mode.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.URLFactory;

public class GameQuizRepository extends JSONLoaderRepository {
	
	public void getQuiz(GameQuiz quiz, String page, JSONHandler handler) {
		// The quiz's id and the page string are paired with the "[id]" and "[page]" keys of the
		// "game_quiz" entry.
		startLoader(new JSONLoader(URLFactory.getBaseURL("game_quiz", "[id]", quiz.id, "[page]", page), handler, JSONLoader.MODE_RAW));
	}
	
	public void getQuizList(JSONHandler handler) {
		startLoader(new JSONLoader(URLFactory.getBaseURL("game_quiz_list"), handler, JSONLoader.MODE_RAW));
	}
	
}
