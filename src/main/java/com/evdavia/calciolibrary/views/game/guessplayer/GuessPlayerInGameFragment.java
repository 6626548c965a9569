/*
 * Runs one round of the guess-the-player game by observing a view model shared at activity scope
 * and turning its LiveData into UI: letter board, clue list, points, tries and button states. User
 * actions go either to the view model (confirm, next clue, skip) or to a LetterBoardController,
 * whose completion callback flows back to enable confirming. A CountDownTimer per clue drives a
 * progress bar and, when it expires, reveals the next clue or reports time up. timerRemainingMs
 * carries leftover time across pauses, so a countdown can resume instead of restarting. Correct,
 * out-of-tries and final states end in the result fragment replacing this one.
 */
package com.evdavia.calciolibrary.views.game.guessplayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerGame;
import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.views.game.guessplayer.letterboard.LetterBoardController;
import com.evdavia.calciolibrary.views.game.guessplayer.letterboard.LetterKeyboardView;
import com.evdavia.calciolibrary.views.game.guessplayer.letterboard.NameTilesView;
import com.evdavia.calciolibrary.views.game.guessplayer.viewholders.GuessPlayerClueAdapter;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerGameState;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerViewModel;

import java.util.List;

/**
 * GuessPlayer in-game: displays the letter board (tiles + keyboard),
 * revealed clues (history), tries, points, and a next-clue button.
 * <p>
 * Supports auto-reveal timer: a countdown runs; when it fires without
 * user action, a new clue is revealed automatically while more clues remain.
 */
public class GuessPlayerInGameFragment extends Fragment {

    /**
     * Fetched from the activity's ViewModelProvider, so it is shared with the other fragments of
     * the same activity and outlives this fragment's view.
     */
    private GuessPlayerViewModel viewModel;

    // Views
    private TextView pointsView;
    private android.widget.ProgressBar timerBar;
    private TextView triesView;
    private RecyclerView cluesRecycler;

    private NameTilesView nameTilesView;
    private LetterKeyboardView letterKeyboardView;
    /**
     * Created in setupLetterBoard; enableInput, updateEditButtons and applyGameData all use it, so
     * it must exist before buttons are wired and observers deliver.
     */
    private LetterBoardController boardController;

    private View nextClueButton;
    private View confirmButton;
    private View skipButton;
    private View backspaceButton;
    private View clearAllButton;

    private LottieAnimationView lottieView;

    private GuessPlayerClueAdapter clueAdapter;

    // Timer
    private CountDownTimer autoRevealTimer;
    /**
     * Milliseconds left on the current clue, saved on every tick. Pausing keeps it and stopping
     * sets it to 0; 0 means there is nothing to resume, so IN_GAME starts a fresh full countdown
     * instead.
     */
    private long timerRemainingMs = 0;

    /**
     * Cancels the countdown but leaves timerRemainingMs and the bar's visibility alone, so the
     * caller decides whether the time can be resumed.
     */
    private void cancelTimer() {
        if (autoRevealTimer != null) {
            autoRevealTimer.cancel();
            autoRevealTimer = null;
        }
    }

    // ==================== State handlers ====================

    private void enableInput(boolean enable) {
        // Passing true does not force the buttons on: next clue still needs clues left and confirm
        // still needs every tile filled. Edit buttons are not touched here.
        nextClueButton.setEnabled(enable && viewModel.hasMoreClues());
        confirmButton.setEnabled(enable && boardController.isComplete());
    }

    /**
     * The caller has already stopped the timer for RESULT_CORRECT, so nothing can reveal a clue
     * while the feedback plays.
     */
    private void handleCorrectAnswer() {
        // Lock all input
        enableInput(false);
        

        boardController.onCorrect();

        // Navigation waits for the end of the animation, so the result screen appears only after
        // the feedback.
        playFeedbackAnimation(true, () -> {
            finishCorrectAnswer();
        });
    }

    private void finishCorrectAnswer() {
        navigateToResult();
    }

    private void handleOutOfTries() {
        // Lock input
        enableInput(false);
        
        // Zeroes the remaining time and hides the bar, so no later resume can restart the
        // countdown for this question.
        stopAutoRevealTimer();

        playFeedbackAnimation(false, () -> {
            finishOutOfTries();
        });
    }

    private void finishOutOfTries() {
        navigateToResult();
    }

    /**
     * The timer is not touched here. finishWrongAnswer resumes it from whatever timerRemainingMs
     * holds, which a GUESSING pause leaves intact.
     */
    private void handleWrongAnswer() {
        // Lock all input during feedback
        enableInput(false);
        

        boardController.onWrongKeepLetters();
        // Play wrong sound immediately
        if (getContext() != null) {
            try {
                // create returns null on failure, which is checked. The completion listener
                // releases each player once its sound ends, so one player is freed per call.
                android.media.MediaPlayer mp = android.media.MediaPlayer.create(getContext(), R.raw.wrong);
                if (mp != null) { mp.setOnCompletionListener(android.media.MediaPlayer::release); mp.start(); }
            } catch (Exception e) {
                // Ignore
            }
        }

        // Wait briefly — let the sound be heard, then unlock
        if (getView() != null) {
            // Input stays locked for 1000 ms. If the view is already gone nothing is posted, and
            // input is not unlocked by this path.
            getView().postDelayed(() -> finishWrongAnswer(), 1000);
        }
    }

    /**
     * Resuming does nothing when timerRemainingMs is 0, for example after the last clue's time has
     * run out.
     */
    private void finishWrongAnswer() {
        // Unlock input for retry
        enableInput(true);
        // Resume auto-reveal timer if it was running
        resumeAutoRevealTimer();
    }

    // ==================== Reactive state application ====================

    private void applyGameState(GuessPlayerGameState state) {
        // A null value, which LiveData can hold before its first set, is ignored.
        if (state == null) return;
        switch (state) {
            case IN_GAME:
                enableInput(true);
                // Leftover time wins over a fresh start. With 20000 ms per clue, a pause at 7350
                // ms left resumes with 7350 ms and not 20000.
                if (timerRemainingMs > 0) {
                    resumeAutoRevealTimer();
                } else {
                    startAutoRevealTimer();
                }
                break;
            case GUESSING:
                enableInput(false);
                // Pausing keeps timerRemainingMs, so the countdown continues from the same point
                // when the state returns to IN_GAME or ERROR.
                pauseAutoRevealTimer();
                break;
            case RESULT_CORRECT:
                stopAutoRevealTimer();
                handleCorrectAnswer();
                break;
            case RESULT_WRONG:
                // The timer is not stopped, unlike the correct and out-of-tries paths, so the
                // countdown can continue after the retry delay.
                handleWrongAnswer();
                break;
            case OUT_OF_TRIES:
                handleOutOfTries();
                break;
            case RESULT_FINAL:
                // Goes straight to the result, with no animation and no timer stop here. Replacing
                // the fragment destroys its view, and onDestroyView stops the timer.
                navigateToResult();
                break;
            case ERROR:
                // Unlock input and resume the timer if it was running
                enableInput(true);
                if (timerRemainingMs > 0) {
                    resumeAutoRevealTimer();
                } else {
                    // With no time left, the bar is hidden rather than a new countdown being
                    // started.
                    stopAutoRevealTimer();
                }
                // Show error
                String errorMsg = viewModel.errorMessage.getValue();
                // The toast needs both a message and an attached context; otherwise the error is
                // silent.
                if (errorMsg != null && getContext() != null) {
                    android.widget.Toast.makeText(getContext(), errorMsg, android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            case LOADING:
                break;
        }
    }

    private void applyGameData(GuessPlayerGame game) {
        // The board is rebuilt only when both pattern and letters are present, but the skip and
        // next-clue buttons are refreshed for any value, including null.
        if (game != null && game.namePattern != null && game.availableLetters != null) {
            boardController.setup(game.namePattern, game.availableLetters);
        }
        updateSkipButton();
        updateNextClueButton();
    }

    /**
     * Called by the board controller whenever completion changes. It mirrors the value into the
     * view model and refreshes the edit buttons, which depend on whether any letter is placed.
     */
    private void applyBoardCompletion(boolean complete) {
        confirmButton.setEnabled(complete);
        viewModel.setBoardComplete(complete);
        updateEditButtons();
    }

    private void applyClues(List clues) {
        if (clues != null) {
            clueAdapter.submitList(clues);
            // The list scrolls back to position 0 only once it holds two or more clues.
            if (clues.size() > 1) {
                cluesRecycler.smoothScrollToPosition(0);
            }
        }
    }

    private void applyPoints(Double points) {
        if (points != null) {
            pointsView.setText(GuessPlayerViewModel.formatPoints(points));
        }
    }

    private void applyTries(Integer remaining) {
        if (remaining != null) {
            GuessPlayerGame game = viewModel.getGame();
            // The label shows remaining over max; 2 left of 3 gives "2/3". With no game loaded,
            // max falls back to 0, giving "2/0".
            int max = game != null ? game.maxTries : 0;
            triesView.setText(remaining + "/" + max);
            
        }
    }

    // ==================== Actions ====================

    private void navigateToResult() {
        // When detached from an activity there is no fragment manager, so navigation is skipped.
        if (getActivity() == null) return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Replaces the container's content without adding to the back stack, so Back does not
        // return to this in-game screen.
        fm.beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .replace(R.id.fragment_container, new GuessPlayerResultFragment())
                .commit();
    }

    /**
     * Unlike stopAutoRevealTimer, this keeps timerRemainingMs and leaves the bar visible at its
     * current progress.
     */
    private void pauseAutoRevealTimer() {
        if (autoRevealTimer != null) {
            autoRevealTimer.cancel();
            autoRevealTimer = null;
        }
    }

    /**
     * Sound and animation start together. onFinished runs when the animation ends, not when the
     * sound ends.
     */
    private void playFeedbackAnimation(boolean isCorrect, Runnable onFinished) {
        int lottieRes = isCorrect ? R.raw.circle_check : R.raw.circle_cross;
        // Play wrong/correct sound alongside visual feedback
        if (getContext() != null) {
            try {
                android.media.MediaPlayer mp = android.media.MediaPlayer.create(getContext(), isCorrect ? R.raw.correct : R.raw.wrong);
                if (mp != null) { mp.setOnCompletionListener(android.media.MediaPlayer::release); mp.start(); }
            } catch (Exception e) {
                // Ignore sound errors
            }
        }
        lottieView.setAnimation(lottieRes);
        
        // Four times the normal speed, so the animation plays in a quarter of its usual length.
        lottieView.setSpeed(4f);
        
        lottieView.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The listener removes itself so it fires once, and listeners do not build up
                // across feedback plays on the same view.
                lottieView.removeAnimatorListener(this);
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
        lottieView.playAnimation();
    }

    /**
     * Starts over with the full per-clue time, discarding any leftover time.
     */
    private void restartAutoRevealTimer() {
        startAutoRevealTimer();
    }

    /**
     * No-op when timerRemainingMs is 0, so a stopped timer stays stopped.
     */
    private void resumeAutoRevealTimer() {
        if (timerRemainingMs > 0) {
            startTimerWithDuration(timerRemainingMs);
        }
    }

    private void setupButtons() {
        // A manual reveal gives the new clue a full countdown, just as the timer's own auto-reveal
        // does.
        nextClueButton.setOnClickListener(v -> {
            viewModel.revealNextClue();
            updateNextClueButton();
            restartAutoRevealTimer();
        });

        confirmButton.setOnClickListener(v -> {
            // Completion is checked again at click time, so an incomplete name is never submitted.
            if (boardController.isComplete()) {
                String guess = boardController.getComposedName();
                viewModel.submitGuess(guess);
            }
        });

        backspaceButton.setOnClickListener(v -> boardController.backspace());
        clearAllButton.setOnClickListener(v -> boardController.clearAll());

        skipButton.setOnClickListener(this::showSkipDialog);
        // Sets the initial button states from the current view model and board before any observer
        // delivers.
        updateNextClueButton();
        updateSkipButton();
        updateEditButtons();
    }

    private void setupCluesRecycler() {
        clueAdapter = new GuessPlayerClueAdapter();
        cluesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cluesRecycler.setAdapter(clueAdapter);
        cluesRecycler.setNestedScrollingEnabled(false);
    }

    private void setupLetterBoard() {
        // The controller owns the tiles and keyboard. Its change callback is how completion
        // reaches this fragment.
        boardController = new LetterBoardController(nameTilesView, letterKeyboardView);
        boardController.setOnBoardStateChangeListener(this::applyBoardCompletion);

        // Initial setup from game data
        GuessPlayerGame game = viewModel.getGame();
        // Fills the board at once from data already held. The gameData observer also calls setup
        // when it delivers a game.
        if (game != null && game.namePattern != null && game.availableLetters != null) {
            boardController.setup(game.namePattern, game.availableLetters);
        }
    }

    private void showSkipDialog(View v) {
        if (getContext() == null) return;
        // The countdown is paused while the dialog is open, so the user is not timed while
        // deciding.
        pauseAutoRevealTimer();
        // The dismiss listener handles resuming. After a confirm, skipQuestionNow has zeroed
        // timerRemainingMs, so that resume has nothing to restart.
        GameDialogHelper.showConfirm(
                getContext(),
                R.string.guess_player_skip,
                R.string.guess_player_skip_confirm,
                android.R.string.cancel,
                R.string.guess_player_skip,
                () -> {
                    // Confirmed: skip question
                    skipQuestionNow();
                }
        ).setOnDismissListener(this::resumeAfterSkipDialog);
    }

    private void skipQuestionNow() {
        // The timer is stopped before the view model moves on, so it cannot reveal a clue of the
        // skipped question.
        stopAutoRevealTimer();
        viewModel.skipQuestion();
    }

    private void resumeAfterSkipDialog(DialogInterface dialog) {
        // Resume timer unless the game is loading
        if (viewModel.gameState.getValue() != com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerGameState.LOADING) {
            resumeAutoRevealTimer();
        }
    }

    // ==================== Timer ====================

    private void startAutoRevealTimer() {
        cancelTimer();
        // Always the full per-clue time from the view model, never the leftover time.
        timerRemainingMs = viewModel.getTimePerClueMs();
        startTimerWithDuration(timerRemainingMs);
    }

    private void startTimerWithDuration(long durationMs) {
        cancelTimer();
        timerBar.setVisibility(View.VISIBLE);
        timerBar.setMax(1000);
        // Progress is measured against the full per-clue time, not durationMs, so a resumed bar
        // continues at the right fraction. With 20000 ms total and 5000 ms left, the progress is
        // 5000*1000/20000 = 250 of 1000.
        final long progressTotal = viewModel.getTimePerClueMs();
        // Ticks every 50 ms keep the bar smooth and timerRemainingMs fresh for pausing.
        autoRevealTimer = new CountDownTimer(durationMs, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRemainingMs = millisUntilFinished;
                int progress = (int) (millisUntilFinished * 1000L / progressTotal);
                timerBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                timerRemainingMs = 0;
                timerBar.setProgress(0);

                // Auto-reveal the next clue if any remain, otherwise time is up
                if (viewModel.hasMoreClues()) {
                    // After an automatic reveal, the next clue gets a full new countdown.
                    viewModel.revealNextClue();
                    updateNextClueButton();
                    startAutoRevealTimer();
                } else {
                    // With no clues left, expiry is reported to the view model, which decides the
                    // outcome through gameState.
                    viewModel.timeUp();
                }
            }
        }.start();
    }

    private void stopAutoRevealTimer() {
        cancelTimer();
        timerRemainingMs = 0;
        // INVISIBLE hides the bar but keeps its space, so the layout does not shift.
        timerBar.setVisibility(View.INVISIBLE);
    }

    // ==================== UI helpers ====================

    private void updateEditButtons() {
        // The edit buttons are both disabled and dimmed to 30% opacity when the board holds no
        // letters.
        boolean hasAny = boardController.hasAnyLetter();
        backspaceButton.setEnabled(hasAny);
        clearAllButton.setEnabled(hasAny);
        backspaceButton.setAlpha(hasAny ? 1.0f : 0.3f);
        clearAllButton.setAlpha(hasAny ? 1.0f : 0.3f);
    }

    private void updateNextClueButton() {
        nextClueButton.setEnabled(viewModel.hasMoreClues());
    }

    private void updateSkipButton() {
        // GONE also removes the button's space when no further question exists.
        skipButton.setVisibility(viewModel.hasNextQuestion() ? View.VISIBLE : View.GONE);
    }

    private void observeViewModel() {
        // Observe game data (loaded or restored)
        viewModel.gameData.observe(getViewLifecycleOwner(), game -> applyGameData(game));

        // Observe points
        viewModel.currentPoints.observe(getViewLifecycleOwner(), points -> applyPoints(points));

        // Observe remaining tries
        viewModel.remainingTries.observe(getViewLifecycleOwner(), tries -> applyTries(tries));

        // Observe revealed clues
        viewModel.revealedClues.observe(getViewLifecycleOwner(), clues -> applyClues(clues));

        // Observe game state transitions
        viewModel.gameState.observe(getViewLifecycleOwner(), state -> applyGameState(state));
    }

    // ==================== Lifecycle ====================

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_guess_player_ingame, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the same game state survives this fragment being replaced.
        viewModel = new ViewModelProvider(requireActivity()).get(GuessPlayerViewModel.class);

        pointsView = view.findViewById(R.id.ingame_points);
        timerBar = view.findViewById(R.id.ingame_timer_bar);
        triesView = view.findViewById(R.id.ingame_tries);
        cluesRecycler = view.findViewById(R.id.ingame_clues_recycler);
        nameTilesView = view.findViewById(R.id.ingame_name_tiles);
        letterKeyboardView = view.findViewById(R.id.ingame_letter_keyboard);
        nextClueButton = view.findViewById(R.id.ingame_next_clue_button);
        confirmButton = view.findViewById(R.id.ingame_confirm_button);
        skipButton = view.findViewById(R.id.ingame_skip_button);
        backspaceButton = view.findViewById(R.id.ingame_backspace_button);
        clearAllButton = view.findViewById(R.id.ingame_clear_all_button);
        lottieView = view.findViewById(R.id.ingame_lottie);

        // Order matters: setupButtons calls updateEditButtons, which needs boardController, and
        // observers must come after every view and helper exists.
        setupCluesRecycler();
        setupLetterBoard();
        setupButtons();

        // Bound to the view lifecycle owner, so observers are removed with the view. Current
        // values are delivered once that lifecycle starts.
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping cancels the countdown so it does not touch destroyed views, and zeroes the
        // leftover time, so a recreated view starts a full countdown.
        stopAutoRevealTimer();
    }

    /**
     * A static entry point that forwards to the private instance method for the given fragment.
     */
    public static void resumeAfterSkipDialog(GuessPlayerInGameFragment fragment, DialogInterface dialog) {
        fragment.resumeAfterSkipDialog(dialog);
    }
}
