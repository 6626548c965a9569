/*
 * Runs a quiz, unwrapped with Parceler from the PARAM_QUIZ extra, in a full-screen layout with the
 * action bar hidden. GameQuizView is created in onCreate but is told to start only in
 * postConfigOnCreate, so the view must exist before that hook runs. Back, the close button and Up
 * all go through onBackPressed. While a game is in progress, it asks before cancelling the quiz
 * and finishing. The info item opens the GoalGuru FAQ.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.views.game.quiz.GameQuizView;

import org.parceler.Parcels;

/**
 * Full-screen quiz game screen.
 *
 * The game itself lives in {@link com.evdavia.calciolibrary.views.game.quiz.GameQuizView}.
 * This host only mounts the view, handles exit confirmation and relays help to the FAQ.
 */
public class GameQuizActivity extends BaseMenuActivity {

    public static final String PARAM_QUIZ = "game_quiz";

    private static final String TAG = "GameQuizActivity";

    GameQuizView gameQuizView = null;

    @Override
    public String defaultSectionId() {
        return "game_quiz_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gameQuiz is null when the extra is missing; here that only skips the flash background,
        // and the null is passed on to GameQuizView.create as is.
        GameQuiz gameQuiz = Parcels.unwrap(getIntent().getParcelableExtra(PARAM_QUIZ));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide action bar
        }

        setContentView(R.layout.activity_game_quiz);

        // flash quizzes use a dedicated background
        String quizFormat = gameQuiz != null ? gameQuiz.quizFormat : null;
        // Calling equals on the literal lets a null format fall through to the default background.
        if ("flash".equals(quizFormat)) {
            findViewById(R.id.quiz_root).setBackgroundResource(R.drawable.bg_quiz_flash);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_quiz_flash);
        }

        findViewById(R.id.close_button).setOnClickListener(view -> onBackPressed());

        gameQuizView = GameQuizView.create(this, gameQuiz);
        ((FrameLayout) findViewById(R.id.quiz_container)).addView(gameQuizView);
    }

    @Override
    public void onBackPressed() {
        if (gameQuizView.isInGame()) {
            GameDialogHelper.showConfirm(this, R.string.game_quiz_exit_confirm_title,
                R.string.game_quiz_exit_confirm, R.string.game_dialog_cancel,
                R.string.game_dialog_exit, () -> {
                    // The quiz is cancelled before finish, so the view stops its running game
                    // before the activity goes away.
                    gameQuizView.cancelQuiz();
                    finish();
                });
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void postConfigOnCreate() {
        super.postConfigOnCreate();
        gameQuizView.postConfigStartQuiz();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is caught before the superclass sees it, so it gets the same exit confirmation as
        // back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (super.onOptionsItemSelected(item))
            return true;

        if (item.getItemId() == R.id.menu_info) {
            showHelp();
        }

        return false;
    }

    public void showHelp() {
        Intent intent = new Intent(this, GoalGuruFaqActivity.class);
        startActivity(intent);
    }

    public static void onCloseClicked(GameQuizActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Unlike onCloseClicked, this skips the confirmation: it cancels the quiz and finishes at
     * once.
     */
    public static void cancelQuizAndFinish(GameQuizActivity activity) {
        activity.gameQuizView.cancelQuiz();
        activity.finish();
    }
}
