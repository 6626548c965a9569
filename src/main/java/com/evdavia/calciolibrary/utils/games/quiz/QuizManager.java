/*
 * Counts how many times each quiz has been marked done, in a map from quiz id to count that is
 * loaded from the default shared preferences when the instance is built. After each change the map
 * is written back as a comma-separated string of "quizId:count" pairs. Quiz server requests go
 * through GamesManager loaders: starting a quiz, sending answers and loading results. One shared
 * instance is handed out, and each getInstance call swaps in the Context that later saves and
 * requests use. The server calls never touch the counts, so callers mark a quiz finished with
 * setDoneQuiz.
 */
package com.evdavia.calciolibrary.utils.games.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizAnswer;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizQuestion;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizResult;
import com.evdavia.calciolibrary.model.game.quiz.GameStartQuizResult;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuizManager {
    
    private static final String TAG = "QuizManager";
    
    static QuizManager instance;
    
    Context ctx;
    HashMap<String, Integer> doneQuizzes;
    
    /**
     * Loads the stored counts with the given context but does not keep it; ctx is assigned by
     * getInstance.
     */
    public QuizManager(Context ctx) {
        loadData(ctx);
    }
    
    public static QuizManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new QuizManager(ctx);
        }
        
        instance.ctx = ctx;
        
        return instance;
    }
    
    /**
     * Entries are split on commas and then on colons, and entries without exactly two parts are
     * skipped. The count is parsed as a base-10 int, so a non-numeric count throws
     * NumberFormatException and stops loading.
     */
    private void loadData(Context c) {
        String data = PreferenceManager.getDefaultSharedPreferences(c).getString("quiz_manager", null);
        
        doneQuizzes = new HashMap<>();
        
        if (data != null && data.length() > 0) {
            List<String> entries = Arrays.asList(data.split(","));
            
            for (String entry : entries) {
                String[] parts = entry.split(":");
                
                if (parts.length == 2) {
                    doneQuizzes.put(parts[0], Integer.parseInt(parts[1], 10));
                }
            }
        }
    }
    
    /**
     * Rewrites the whole map in HashMap iteration order, so {q1=2, q7=1} is stored as "q1:2,q7:1".
     * commit() writes synchronously.
     */
    private void saveData(Context c) {
        if (doneQuizzes != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
            
            List<String> tries = new ArrayList<>();
            
            for (Map.Entry<String, Integer> entry : doneQuizzes.entrySet()) {
                tries.add(entry.getKey() + ":" + entry.getValue());
            }
            
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = tries.iterator();
            while (iterator.hasNext()) {
                builder.append(iterator.next());
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
            String answers = builder.toString();
            
            pref.edit().putString("quiz_manager", answers).commit();
        }
    }
    
    /**
     * True from the first setDoneQuiz on, whatever the count.
     */
    public boolean hasDoneQuiz(GameQuiz quiz) {
        return doneQuizzes != null && doneQuizzes.containsKey(quiz.id);
    }
    
    /**
     * Carica i risultati del quiz
     *
     * @param quiz questionario
     * @param h    handler
     */
    public void loadResults(GameQuiz quiz, GamesManager.GameResponseHandler h) {
        // Sends the quiz id as the only parameter.
        GamesManager.GameRequest request = new GamesManager.GameRequest("quiz", "results", new String[] { "quiz_id", quiz.id });
        new GamesManager.GameRequestLoader<>(ctx, request, GameQuizResult.class, h).load();
    }
    
    /**
     * Invia le risposte
     *
     * @param quiz      questionario
     * @param responses risposte
     * @param h         handler
     */
    public void sendAnswers(GameQuiz quiz, HashMap<GameQuizQuestion, GameQuizAnswer> responses, GamesManager.GameResponseHandler h) {
        // Each answered question becomes "questionId:answerId", and pairs are joined by commas in
        // the map's iteration order. For example, q1→a3 and q2→a5 give "q1:a3,q2:a5", and an empty
        // map sends an empty string.
        List<String> answers_ids = new ArrayList<>();
        
        for (Map.Entry<GameQuizQuestion, GameQuizAnswer> entry : responses.entrySet()) {
            String id = entry.getKey().id + ":" + entry.getValue().id;
            answers_ids.add(id);
        }
        
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = answers_ids.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        String answers = builder.toString();
        
        GamesManager.GameRequest request = new GamesManager.GameRequest("quiz", "send_answers", new String[] {
            "quiz_id", quiz.id,
            "answers", answers
        });
        
        new GamesManager.GameRequestLoader<>(ctx, request, GameQuizResult.class, h).load();
    }
    
    /**
     * The first call for a quiz stores 1 and each later call adds one, giving 1, 2, 3. The map
     * must already exist, which loadData ensures.
     */
    public void setDoneQuiz(GameQuiz quiz) {
        int tries = 1;
        
        if (doneQuizzes.containsKey(quiz.id)) {
            tries = doneQuizzes.get(quiz.id) + 1;
        }
        
        doneQuizzes.put(quiz.id, tries);
        saveData(ctx);
    }
    
    /**
     * A null map becomes an empty one, so the save clears all stored counts. The given map is kept
     * by reference.
     */
    public void setDoneQuizzes(Context c, HashMap<String, Integer> doneQuizzes) {
        if (doneQuizzes == null) {
            doneQuizzes = new HashMap<>();
        }
        
        this.doneQuizzes = doneQuizzes;
        saveData(c);
    }
    
    /**
     * Avvia un nuovo quiz
     *
     * @param quiz   questionario
     * @param doTest valore inviato come parametro "check"
     * @param h      handler
     */
    public void startQuiz(GameQuiz quiz, boolean doTest, GamesManager.GameResponseHandler h) {
        // The boolean is sent as the text "true" or "false" in the check parameter.
        GamesManager.GameRequest request = new GamesManager.GameRequest("quiz", "start_quiz", new String[] {
            "quiz_id", quiz.id,
            "check", doTest ? "true" : "false"
        });
        
        new GamesManager.GameRequestLoader<>(ctx, request, GameStartQuizResult.class, h).load();
    }
    
}
