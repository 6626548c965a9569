/*
 * Runs a timed multiple-choice quiz screen with three states: pregame, questions and results.
 * These are shown by toggling visibility inside the inner InGameView. After postConfigStartQuiz
 * picks the pregame or results screen, the start button makes a first startQuiz request whose
 * flags may add a confirmation dialog or a rewarded ad; a second request then passes the quiz page
 * to the shared view model, whose quizData observer restarts play from the first question. Each
 * answer is recorded in a question-to-answer map, a sound and a Lottie animation play, and the
 * animation's end advances to the next question (through a card flip in the flash format). When
 * the questions run out or the countdown reaches zero, the answers are sent and the returned
 * standings are rendered.
 */
package com.evdavia.calciolibrary.views.game.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.GameStandingsActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizAnswer;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizQuestion;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizResult;
import com.evdavia.calciolibrary.model.game.quiz.GameStartQuizResult;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.TextUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ads.google.rewarded.IRewardedAdListener;
import com.evdavia.calciolibrary.utils.ads.google.rewarded.RewardedAdManager;
import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.utils.games.quiz.QuizManager;
import com.evdavia.calciolibrary.utils.ui.images.CircleTransform;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizAnswerHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizFlashAnswerHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizStandingItemViewHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewmodel.GameQuizViewModel;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vista per il gioco dei quiz
 */

public class GameQuizView extends BaseViewModelLoadingView<GameQuizViewModel>{
    private static final String TAG = "GameQuizView";

    /**
     * Value of quizFormat that selects the flip-card layout and the flash answer delegate;
     * compared in buildContentView.
     */
    public static final String FORMAT_FLASH = "flash";

    /**
     * Current quiz; replaced by the view model's quiz in onQuizData, so once play starts it holds
     * the loaded questions rather than the object passed to the constructor.
     */
    GameQuiz quiz;
    /**
     * Set true in quizQuestionsLoaded and false in endQuiz; endQuiz checks it so that repeated
     * timer messages or a late animation end finish the round only once.
     */
    boolean isPlaying = false;
    /**
     * Assigned only in postConfigStartQuiz, so that call has to come before onQuizData or
     * cancelQuiz reach this field.
     */
    InGameView inGameView;
    /**
     * Static, so it is shared by every instance; create sets it just before the constructor and
     * clears it right after, letting buildContentView choose the layout.
     */
    private static String pendingQuizFormat = null;

    public GameQuizView(Context context, GameQuiz quiz) {
        super(context);
        this.quiz = quiz;

        // viewModel is already usable here, so it is built before this constructor body runs; the
        // observer is bound to the activity's lifecycle, and every later quiz with data starts a
        // round.
        viewModel.quizData.observe((AppCompatActivity)context, this::onQuizData);
    }

    /**
     * Construction should go through here: a direct constructor call leaves pendingQuizFormat
     * null, which gives the regular layout even for a flash quiz. Example: quizFormat "flash" sets
     * the field, the content view built during construction uses game_quiz_flash, and the field
     * returns to null.
     */
    public static GameQuizView create(Context context, GameQuiz quiz) {
        pendingQuizFormat = quiz != null ? quiz.quizFormat : null;
        GameQuizView instance = new GameQuizView(context, quiz);
        pendingQuizFormat = null;
        return instance;
    }

    private void onQuizData(StatefulData<GameQuiz> state)
    {
        // A state without data is ignored, leaving the current screen unchanged; with data, the
        // quiz is swapped and play restarts from question one.
        GameQuiz quiz = state.getData();

        Log.d(TAG, "GameQuizView: "+quiz);

        if (quiz != null) {
            this.quiz = quiz;
            inGameView.quizQuestionsLoaded();
        }
    }

    @Override
    public GameQuizViewModel buildViewModel() {
        // Scoped to the activity, so every GameQuizView in the same activity shares one
        // GameQuizViewModel and its quizData.
        return new ViewModelProvider((AppCompatActivity)getContext()).get(GameQuizViewModel.class);
    }

    @Override
    public View buildContentView(Context context, Object obj) {
        // Reads the static format instead of the quiz field, which the constructor assigns only
        // after super returns; calling equals on the constant tolerates a null format and yields
        // the regular layout.
        return new InGameView(context, FORMAT_FLASH.equals(pendingQuizFormat));
    }

    @Override
    public void showError(int stringId) {
        // Errors appear as a short toast, so the screen underneath stays as it was.
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    public void cancelQuiz()
    {
        // Stops the countdown and clears explanation callbacks; isPlaying and the visible screen
        // are left unchanged.
        inGameView.cancelQuiz();
    }

    public boolean isInGame()
    {
        // True only between the questions being loaded and endQuiz running.
        return isPlaying;
    }

    public void postConfigStartQuiz() {
        Context context = getContext();

        CalcioAd rewardedAd = AppUtils.getInstance().appConfig.getScreenAd(context, "rewarded", "rewarded", false);
        CalcioAd rewardedAdPassback = AppUtils.getInstance().appConfig.getScreenAd(context, "interstitial", "rewarded_passback", false);

        // Rewarded ads are initialised only when the rewarded slot or the interstitial passback
        // slot uses the "admanager" network; if one config is null, the other still decides. Both
        // configs, null or not, are handed to init.
        boolean initRewarded = (rewardedAd != null && rewardedAd.getNetwork().compareTo("admanager") == 0) ||
                (rewardedAdPassback != null && rewardedAdPassback.getNetwork().compareTo("admanager") == 0);

        if (initRewarded) {
            RewardedAdManager.getInstance().init((BaseToolbarActivity) context, rewardedAd, rewardedAdPassback);
        }


        // The content view made by buildContentView is an InGameView; it is cached here for
        // onQuizData and cancelQuiz.
        inGameView = (InGameView) getContentView();

        inGameView.quizName.setText(quiz.name);

        // An ended quiz cannot be replayed, so the retry button is hidden before either screen
        // appears.
        if (quiz.ended)
            findViewById(R.id.game_quiz_retry_button).setVisibility(View.GONE);

        // Results are fetched only when the quiz has ended and its results are available; in every
        // other case the pregame screen is shown, including ended quizzes without results.
        if (quiz.ended && quiz.resultsAvailable) {
            inGameView.loadResults();
        }
        else
            inGameView.showPregame();
    }

    /**
     * Holds the three screens of one quiz, inflated from a single layout, and drives a round. It
     * receives answer taps from the adapter delegate and button clicks, owns the countdown and the
     * answer map, and reaches the outer view's quiz, viewModel and isPlaying directly.
     */
    public class InGameView extends FrameLayout implements GameQuizAnswerHolderDelegate.AnswerListener, View.OnClickListener
    {
        TextView quizName;
        TextView quizDescription;
        TextView questionText;
        TextView questionNumber;
        TextView pointsPerQuestion;
        TextView maxTime;
        TextView quizTimerText;
        TextView tryLabel;
        TextView questionsNumLabel;
        TextView explanationText;

        /** FLASH-mode question flip card views */
        View questionCardFront;
        View questionCardBack;
        TextView explanationCorrectAnswer;  // the correct answer shown on the back face

        // Results screen views
        View resultHeroCard;
        TextView resultQuizNameView;
        TextView resultPositionView;
        TextView resultPointsValueView;
        TextView resultFeedbackView;
        TextView resultCorrectCountView;
        TextView resultTimeValueView;
        LinearLayout resultsStandingsContainer;

        ImageView quizImage;
        ImageView pregameQuizImage;
        ImageView questionImage;
        View gameView;
        View resultsView;
        View pregameView;
        View pregamePointsContainer;
        View pregameTimeContainer;
        View ingameTimeContainer;

        /**
         * Position in quiz.questions; reset to 0 when questions load and incremented by
         * nextQuestion or flipBackThenNext, so a value equal to the list size means the round is
         * over.
         */
        int questionIndex = 0;
        TableModelAdapter adapter;
        GameQuizAnswerHolderDelegate answerHolderDelegate;
        /**
         * Only one of the two delegates is created, matching the mode; the other stays null, and
         * each use is guarded by isFlashMode.
         */
        GameQuizFlashAnswerHolderDelegate flashAnswerHolderDelegate;
        /** True when this view renders the "flash" quiz format */
        boolean isFlashMode = false;
        /** True when the current question has an explanation shown on the back face */
        boolean hasExplanation = false;
        Handler explanationHandler = new Handler(android.os.Looper.getMainLooper());
        /**
         * Guard against double taps: opened when a question is bound and closed on the first
         * accepted answer.
         */
        boolean canSelectAnswer = false;
        LottieAnimationView lottieAnimationView;
        /**
         * Background timer that only posts seconds left to timerHandler; the UI work happens on
         * the main looper.
         */
        Timer gameTimer;
        Handler timerHandler;
        /**
         * Wall-clock milliseconds at which the countdown started; the base for every
         * remaining-time computation.
         */
        long timerStartTime;
        /**
         * Keyed by question, so a second answer to the same question replaces the first; cleared
         * in start and submitted by loadResults while the quiz is open.
         */
        HashMap<GameQuizQuestion, GameQuizAnswer> givenAnswers;


        public InGameView(Context context, boolean flashMode)
        {
            super(context);

            this.isFlashMode = flashMode;

            // The message's what field carries the seconds left: zero or less ends the quiz,
            // anything else updates the label. Example: 75 seconds left puts formatDuration(75) in
            // the label.
            timerHandler = new Handler(Looper.getMainLooper(), message -> {
                int secondsLeft = message.what;

                if (secondsLeft <= 0) {
                    endQuiz();
                } else {
                    quizTimerText.setText(TextUtils.formatDuration(secondsLeft));
                }

                return true;
            });

            givenAnswers = new HashMap<>();

            // Either layout is inflated into this frame and must provide the ids looked up below;
            // the flash layout also provides the two card faces and the explanation views.
            LayoutInflater.from(context).inflate(
                    flashMode ? R.layout.game_quiz_flash : R.layout.game_quiz,
                    this, true);

            lottieAnimationView = findViewById(R.id.lottie_animation);
            // The end of the answer animation is what advances the quiz, so the next question
            // appears only after the feedback has played.
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (flashMode) {
                        // In flash mode the lottie just "registers" the answer; the result is
                        // shown on the back of the card.
                        flipBackThenNext();
                    } else {
                        nextQuestion();
                    }
                }
            });

            if (flashMode) {
                questionCardFront = findViewById(R.id.question_card_front);
                questionCardBack = findViewById(R.id.question_card_back);
                explanationText = findViewById(R.id.explanation_text);
                explanationCorrectAnswer = findViewById(R.id.explanation_correct_answer);

                // Give the cards a deeper camera distance so the Y-axis flip looks more natural.
                float density = getResources().getDisplayMetrics().density;
                // Camera distance scales with screen density; at density 3 it is 24000 pixels,
                // which keeps the 90-degree rotation from distorting the card.
                questionCardFront.setCameraDistance(8000 * density);
                questionCardBack.setCameraDistance(8000 * density);
            }

            // Results screen views
            resultHeroCard = findViewById(R.id.result_hero_card);
            resultQuizNameView = findViewById(R.id.result_quiz_name);
            resultPositionView = findViewById(R.id.result_position);
            resultPointsValueView = findViewById(R.id.result_points_value);
            resultFeedbackView = findViewById(R.id.result_feedback);
            resultCorrectCountView = findViewById(R.id.result_correct_count);
            resultTimeValueView = findViewById(R.id.result_time_value);
            resultsStandingsContainer = findViewById(R.id.results_standings_container);

            quizImage = findViewById(R.id.quiz_image);
            pregameQuizImage = findViewById(R.id.pregame_quiz_image);
            pointsPerQuestion = findViewById(R.id.game_quiz_points_per_question_value);
            maxTime = findViewById(R.id.game_quiz_max_time_value);
            pregamePointsContainer = findViewById(R.id.points_info_container);
            pregameTimeContainer = findViewById(R.id.time_info_container);
            ingameTimeContainer = findViewById(R.id.ingame_time_container);
            tryLabel = findViewById(R.id.game_quiz_tries_value);
            questionsNumLabel = findViewById(R.id.game_quiz_questions_num_value);
            quizName = findViewById(R.id.quiz_name);
            quizDescription = findViewById(R.id.game_quiz_description);
            questionImage = findViewById(R.id.question_image);
            questionText = findViewById(R.id.question_text);
            questionNumber = findViewById(R.id.question_number);
            quizTimerText = findViewById(R.id.quiz_timer);
            gameView = findViewById(R.id.questions_view);
            resultsView = findViewById(R.id.results_view);
            pregameView = findViewById(R.id.pregame_view);

            LinearLayout recyclerView = findViewById(R.id.recycler_vertical);

            // The adapter renders answers into the LinearLayout given to setRootLayout, using the
            // delegate registered for GameQuizAnswer.
            adapter = new TableModelAdapter();
            adapter.setApplyItemBg(false);

            if (flashMode) {
                flashAnswerHolderDelegate = new GameQuizFlashAnswerHolderDelegate();
                flashAnswerHolderDelegate.setAnswerListener(this);
                adapter.addDelegate(GameQuizAnswer.class, flashAnswerHolderDelegate);
            } else {
                answerHolderDelegate = new GameQuizAnswerHolderDelegate();
                answerHolderDelegate.setAnswerListener(this);
                adapter.addDelegate(GameQuizAnswer.class, answerHolderDelegate);
            }
            adapter.setRootLayout(recyclerView);

            // Buttons
            findViewById(R.id.game_quiz_start_button).setOnClickListener(this);
            findViewById(R.id.game_quiz_retry_button).setOnClickListener(this);
            findViewById(R.id.game_quiz_result_goalguru_button).setOnClickListener(this);
        }

        public void cancelQuiz() {
            // A null token removes every pending callback and message on this handler.
            explanationHandler.removeCallbacksAndMessages(null);

            if (gameTimer != null)
                gameTimer.cancel();
        }

        public void showResults(GameQuizResult result)
        {
            // Switches to the results screen before any field is checked, so a response without
            // result data still shows the results screen with only the quiz name.
            hideLoader();
            pregameView.setVisibility(GONE);
            gameView.setVisibility(GONE);
            resultsView.setVisibility(VISIBLE);

            resultQuizNameView.setText(quiz.name);

            // Retry is hidden only when canRetry is explicitly false; a missing flag leaves the
            // button as it was.
            if (result.result != null && result.result.canRetry != null && !result.result.canRetry) {
                findViewById(R.id.game_quiz_retry_button).setVisibility(GONE);
            }

            if (result.result != null) {
                // The hero card appears only when the user's own entry and its gameUser are both
                // present.
                GameQuizResult.GameQuizResultData.GameQuizStandingItem gameUserResult =
                        (result.result.results!= null && result.result.results.gameUserResult != null && result.result.results.gameUserResult.gameUser != null) ?
                                result.result.results.gameUserResult : null;

                if (gameUserResult != null) {
                    resultHeroCard.setVisibility(VISIBLE);
                    resultPositionView.setText("#" + gameUserResult.position);
                    resultPointsValueView.setText(String.valueOf(gameUserResult.points));
                    resultTimeValueView.setText(TextUtils.formatDuration(gameUserResult.time));
                }

                String resultText = result.result.correctCount;
                if (resultText != null) {
                    resultCorrectCountView.setText(resultText);
                }

                String feedback = result.result.feedbackPhrase;
                if (feedback != null && !feedback.isEmpty()) {
                    resultFeedbackView.setText(result.result.feedbackPhrase);
                    resultFeedbackView.setVisibility(View.VISIBLE);
                }

                if (result.result.results != null && result.result.results.standings != null) {
                    resultsStandingsContainer.removeAllViews();
                    List<GameQuizResult.GameQuizResultData.GameQuizStandingItem> standings = result.result.results.standings;

                    int maxItems = standings.size();

                    // Shows up to 100 standings for an ended quiz and up to 5 while it is open,
                    // capped by the list size. Example: 30 standings give 30 rows once ended and 5
                    // before; 3 standings give 3 rows in both cases.
                    if (quiz != null && quiz.ended) {
                        maxItems = 100;
                    } else {
                        maxItems = 5;
                    }
                    maxItems = Math.min(standings.size(), maxItems);

                    for (int ii = 0; ii < maxItems; ++ii) {
                        GameQuizResult.GameQuizResultData.GameQuizStandingItem standingItem = standings.get(ii);

                        // Each row is inflated without attaching, bound through the holder
                        // directly rather than the adapter, then added to the container.
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_game_quiz_standing_item, resultsStandingsContainer, false);
                        GameQuizStandingItemViewHolderDelegate.GameQuizStandingItemViewHolder holder = new GameQuizStandingItemViewHolderDelegate.GameQuizStandingItemViewHolder(itemView);
                        holder.bind(standingItem);

                        itemView.setOnClickListener(v -> onStandingClick(standingItem, v));

                        resultsStandingsContainer.addView(itemView);
                    }

                    // The panel and the game_quiz_done event both depend on a standings list being
                    // present; without one, neither happens.
                    findViewById(R.id.game_quiz_results_panel1).setVisibility(VISIBLE);

                    EventLogUtils.getInstance(getContext()).logEvent("game_quiz_done", null, true);
                }
            }
        }

        public void showResultsError() {
            hideLoader();

            showError(R.string.error_generic);
        }

        private void onStandingClick(GameQuizResult.GameQuizResultData.GameQuizStandingItem item, View v) {
            // Opens the profile of the row's gameUser by its id.
            NavigationUtils.showGameUser(getContext(), item.gameUser.id);
        }

        public void loadResults()
        {
            // Both callbacks end in showResults or showResultsError, each of which hides the
            // loader shown below; a null result is treated like a failure.
            GamesManager.GameResponseHandler<GameQuizResult> responseHandler = new GamesManager.GameResponseHandler<GameQuizResult>() {
                @Override
                public void handleGameFailure(Exception ex) {
                    ex.printStackTrace();
                    showResultsError();
                }

                @Override
                public void handleGameResponse(GameQuizResult result) {
                    if (result != null) {
                        showResults(result);
                    } else
                        showResultsError();
                }
            };

            showLoader();

            // An ended quiz only reads its published results; an open one submits the collected
            // answers and gets the results in the same response.
            if (quiz.ended)
                QuizManager.getInstance(getContext()).loadResults(quiz, responseHandler);
            else
                QuizManager.getInstance(getContext()).sendAnswers(quiz, givenAnswers, responseHandler);
        }

        public void showPregame()
        {
            resultsView.setVisibility(GONE);
            gameView.setVisibility(GONE);
            pregameView.setVisibility(VISIBLE);

            hideLoader();

            // The pregame image URL comes from the game_quiz_image template, with the quiz imageId
            // put in place of [id].
            String imageBaseURL = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.imageId).getUrl();
            Picasso.get().load(imageBaseURL).into(pregameQuizImage);
            quizDescription.setText(quiz.description);

            questionsNumLabel.setText(String.valueOf(quiz.questionsNum));
            tryLabel.setText(String.valueOf(quiz.maxTries));

            // A maxTime of zero or less means no limit: the time row is hidden and the label gets
            // a dash.
            if (quiz.maxTime > 0)
                pregameTimeContainer.setVisibility(VISIBLE);
            else
                pregameTimeContainer.setVisibility(GONE);

            if (quiz.maxTime > 0)
                maxTime.setText(TextUtils.formatDuration(quiz.maxTime));
            else
                maxTime.setText("-");

            pointsPerQuestion.setText(quiz.pointsPerQuestion);
        }

        private void start()
        {
            // Answers from a previous round are dropped before the new request so they are not
            // submitted again.
            givenAnswers.clear();

            showLoader();

            // The flags in this response, requested with true, choose the path; the round itself
            // begins only after doStart's request with false.
            QuizManager.getInstance(getContext()).startQuiz(quiz, true, new GamesManager.GameResponseHandler<GameStartQuizResult>() {
                @Override
                public void handleGameFailure(Exception ex) {
                    ex.printStackTrace();
                    hideLoader();
                    showError(R.string.error_generic);
                }

                @Override
                public void handleGameResponse(GameStartQuizResult result) {
                    hideLoader();

                    Log.d(TAG, "handleGameResponse: "+result);

                    // Order of checks: ended wins over canPlay, and a missing result body falls
                    // through to the max-tries message. With canPlay, a preAd plus a showable ad
                    // leads to an ad confirmation, a tryCount above zero to a retry confirmation,
                    // and otherwise play starts at once.
                    if (result.result != null && result.result.ended) {
                        showError(R.string.game_quiz_retry_ended);
                        return;
                    }
                    else if (result.result != null && result.result.canPlay) {
                        if (result.result.preAd && RewardedAdManager.getInstance().canShowAd()) {
                            GameDialogHelper.showConfirm(getContext(), R.string.game_quiz_retry_confirm_title, R.string.game_quiz_retry_ad_confirm, R.drawable.quiz, R.string.game_dialog_cancel, R.string.ok, () -> showAdThenStart(result));
                        }
                        else if (result.result.tryCount > 0)
                            askRetryConfirm();
                        else
                            doStart();
                    } else {
                        showError(R.string.game_quiz_max_tries_done);
                    }
                }

                private void showAdThenStart(GameStartQuizResult result) {
                    // Play starts only on rewardEarned; dismissing the ad without the reward
                    // leaves the screen as it is, while a failed ad falls back to the same retry
                    // check used when no ad is shown.
                    RewardedAdManager.getInstance().show((BaseToolbarActivity) getContext(), 0, 0, new IRewardedAdListener() {
                        @Override
                        public void adShown() {

                        }

                        @Override
                        public void rewardEarned() {
                            Log.d(TAG, "rewardEarned: ");
                            doStart();
                        }

                        @Override
                        public void adDismissed() {

                        }

                        @Override
                        public void adFailed() {
                            Log.d(TAG, "adFailed: ");
                            if (result.result.tryCount > 0)
                                askRetryConfirm();
                            else
                                doStart();
                        }
                    });
                }
            });
        }

        public void nextQuestion()
        {
            // Example with 10 questions: answering index 9 moves questionIndex to 10, which is not
            // below the size, so endQuiz runs instead of binding.
            questionIndex++;
            if (questionIndex < quiz.questions.size()) {
                bindQuestion();
            } else {
                endQuiz();
            }
        }

        @Override
        public void answerSelected(GameQuizAnswer gameQuizAnswer) {
            // Ignores taps while the previous answer's animation runs or before a question is
            // bound.
            if (!canSelectAnswer)
                return;

            canSelectAnswer = false;

            GameQuizQuestion gameQuizQuestion = quiz.questions.get(questionIndex);

            givenAnswers.put(gameQuizQuestion, gameQuizAnswer);

            if (isFlashMode) {
                // The active delegate marks the chosen answer so its row can show the selection.
                flashAnswerHolderDelegate.setSelectedAnswer(gameQuizAnswer);
            } else {
                answerHolderDelegate.setSelectedAnswer(gameQuizAnswer);
            }

            Log.d(TAG, "answerSelected: "+gameQuizAnswer.isCorrect);

            hasExplanation = false;

            // Only flash questions with a non-empty explanation flip. The correct text is the
            // first answer flagged isCorrect, or null when none is, which hides that line on the
            // back face.
            if (isFlashMode && gameQuizQuestion.explanation != null && !gameQuizQuestion.explanation.isEmpty()) {
                hasExplanation = true;

                String correctAnswer = null;

                for (GameQuizAnswer answer : gameQuizQuestion.answers) {
                    if (answer.isCorrect) {
                        correctAnswer = answer.value;
                        break;
                    }
                }

                // Flip the card and show the explanation on the back face.
                flipToExplanation(correctAnswer, gameQuizQuestion.explanation);
            }

            // Runs in both modes and alongside any flip; its end is what moves the round on.
            playAnswerAnimation(gameQuizAnswer.isCorrect);
        }

        public void bindQuestion()
        {
            if (isFlashMode) {
                // Drops callbacks tied to the previous question, then resets both faces to an
                // unrotated, front-showing state so a card left flipped does not carry over.
                explanationHandler.removeCallbacksAndMessages(null);

                // Reset the card to its front face state
                questionCardFront.setRotationY(0f);

                questionCardFront.setVisibility(VISIBLE);
                questionCardBack.setVisibility(GONE);
                questionCardBack.setRotationY(0f);
            }

            bindQuestionFront();
        }

        public void bindQuestionFront()
        {
            // Reads the question at questionIndex, so callers must keep the index below the list
            // size.
            GameQuizQuestion question = quiz.questions.get(questionIndex);

            if (isFlashMode) {
                flashAnswerHolderDelegate.setSelectedAnswer(null);
            } else {
                answerHolderDelegate.setSelectedAnswer(null);
            }
            // The label shows a one-based position; for example, index 2 of 10 questions passes
            // "3" and "10" as format arguments.
            questionNumber.setText(getResources().getString(R.string.game_quiz_result_question_number, String.valueOf(questionIndex + 1),
                    String.valueOf(quiz.questions.size())));
            // setupAnswers runs before the answers go to the adapter, so the adapter receives the
            // list as prepared there.
            question.setupAnswers();

            if (question.imageId != null) {
                // Same URL template scheme as the quiz image, with the question imageId put in
                // place of [id].
                String imageBaseURL = URLFactory.getBaseURL("game_quiz_question_type_image", "[id]", question.imageId).getUrl();
                Picasso.get().load(imageBaseURL).transform(new CircleTransform(MetricUtils.dpToPx(getContext(), 8))).into(questionImage);
            }

            questionText.setText(question.question);
            adapter.setData(question.answers);

            // Opened last, after the new answers are in place, so a tap cannot reach the previous
            // question's list.
            canSelectAnswer = true;
        }

        /** Flips the question card front -> back and shows the answer explanation. */
        public void flipToExplanation(String correctAnswerText, String explanation)
        {
            // Populate the back face of the card with the correct answer and the explanation.
            if (correctAnswerText != null) {
                explanationCorrectAnswer.setText(correctAnswerText);
                explanationCorrectAnswer.setVisibility(VISIBLE);
            } else {
                explanationCorrectAnswer.setVisibility(GONE);
            }
            explanationText.setText(explanation);

            // The front turns edge-on (0 to 90 degrees) in 200 ms, the faces swap while invisible,
            // then the back turns from -90 to 0 degrees in another 200 ms: 400 ms in all.
            ObjectAnimator flipOutFront = ObjectAnimator.ofFloat(questionCardFront, "rotationY", 0f, 90f);
            flipOutFront.setDuration(200);

            ObjectAnimator flipInBack = ObjectAnimator.ofFloat(questionCardBack, "rotationY", -90f, 0f);
            flipInBack.setDuration(200);

            flipOutFront.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    questionCardFront.setVisibility(GONE);
                    questionCardBack.setVisibility(VISIBLE);
                }
            });

            AnimatorSet flipToBack = new AnimatorSet();
            flipToBack.playSequentially(flipOutFront, flipInBack);
            flipToBack.start();
        }

        /** Flips the question card back -> front, loads the next question routine, and finalizes
         * the quiz at the end of the question set. */
        public void flipBackThenNext()
        {
            // A back face that is not visible means no explanation was shown, so the plain advance
            // is used.
            if (questionCardBack.getVisibility() != VISIBLE) {
                // Card is not showing an explanation: just move to the next question.
                nextQuestion();
                return;
            }

            ObjectAnimator flipOutBack = ObjectAnimator.ofFloat(questionCardBack, "rotationY", 0f, 90f);
            flipOutBack.setDuration(200);

            // Load the next question while the front of the card is hidden.
            questionIndex++;
            if (questionIndex < quiz.questions.size()) {
                bindQuestionFront();
            }

            ObjectAnimator flipInFront = ObjectAnimator.ofFloat(questionCardFront, "rotationY", -90f, 0f);
            flipInFront.setDuration(200);

            flipOutBack.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    questionCardBack.setVisibility(GONE);
                    questionCardFront.setVisibility(VISIBLE);
                }
            });

            AnimatorSet flipToFront = new AnimatorSet();
            flipToFront.playSequentially(flipOutBack, flipInFront);
            flipToFront.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked only after the whole flip, so results load once the card is back on
                    // its front face.
                    if (questionIndex >= getOuterQuizView().quiz.questions.size()) {
                        endQuiz();
                    }
                }
            });
            flipToFront.start();
        }

        public void playAnswerAnimation(boolean correct)
        {
            int soundRes = correct ? R.raw.correct : R.raw.wrong;
            int animRes = correct ? R.raw.circle_check : R.raw.circle_cross;

            // Each answer creates its own player, which its completion listener releases once the
            // sound ends.
            MediaPlayer mp = MediaPlayer.create(getContext(), soundRes);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();

            lottieAnimationView.setAnimation(animRes);
            // Plays at four times normal speed; its end triggers the listener set in the
            // constructor.
            lottieAnimationView.setSpeed(4f);
            lottieAnimationView.playAnimation();
        }

        private void quizQuestionsLoaded()
        {
            // Marks the round as running first; endQuiz relies on this flag.
            isPlaying = true;

            if (quiz.maxTime > 0) {
                ingameTimeContainer.setVisibility(VISIBLE);

                // The full limit is shown at once; the first timer tick comes one second later and
                // then repeats every 500 ms.
                timerHandler.sendEmptyMessage(quiz.maxTime);
                timerStartTime = (new Date()).getTime();

                gameTimer = new Timer();
                gameTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        long timeNow = (new Date()).getTime();

                        // Seconds left, truncated by integer division. Example: maxTime 60 with
                        // 59,400 ms elapsed gives (60,000 - 59,400) / 1000 = 0, so zero is posted
                        // and the quiz ends; at 30,200 ms elapsed it posts 29.
                        int timeLeft = (int) ((timerStartTime+getOuterQuizView().quiz.maxTime*1000-timeNow)/1000);

                        if (timeLeft <= 0)
                            timerHandler.sendEmptyMessage(0);
                        else
                            timerHandler.sendEmptyMessage(timeLeft);
                    }
                }, 1000, 500);
            }
            else {
                ingameTimeContainer.setVisibility(GONE);
            }

            resultsView.setVisibility(GONE);
            pregameView.setVisibility(GONE);
            gameView.setVisibility(VISIBLE);
            // Always starts at the first question, whatever index a previous round reached.
            questionIndex = 0;
            bindQuestion();
        }

        public void endQuiz()
        {
            // Prevents a second end from the timer or from a flip after the round has already
            // finished.
            if (!isPlaying)
                return;

            explanationHandler.removeCallbacksAndMessages(null);

            if (gameTimer != null) {
                gameTimer.cancel();
            }

            isPlaying = false;
            gameView.setVisibility(GONE);
            // Hides the questions and requests results; the loader stays until the response
            // arrives.
            loadResults();
        }

        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.game_quiz_start_button ||
                    view.getId() == R.id.game_quiz_retry_button) {
                start();
            } else if (view.getId() == R.id.game_quiz_result_goalguru_button) {
                Intent intent = new Intent(getContext(), GameStandingsActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing standings activity in the task and
                // removes the activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                getContext().startActivity(intent);
            }
        }

        private void askRetryConfirm()
        {
            // Shown when the user already has tries; confirming goes to retryConfirmed.
            GameDialogHelper.showConfirm(getContext(), R.string.game_quiz_retry_confirm_title, R.string.game_quiz_retry_confirm, R.drawable.quiz, R.string.game_dialog_cancel, R.string.ok, this::retryConfirmed);
        }

        private void retryConfirmed()
        {
            doStart();
        }

        private void doStart()
        {
            // Second request, sent with false; its quizPage goes to the view model, whose quizData
            // observer in the outer view then calls quizQuestionsLoaded.
            QuizManager.getInstance(getContext()).startQuiz(quiz, false, new GamesManager.GameResponseHandler<GameStartQuizResult>() {
                @Override
                public void handleGameFailure(Exception ex) {
                    showError(R.string.error_generic);
                }

                @Override
                public void handleGameResponse(GameStartQuizResult result) {
                    viewModel.setQuiz(quiz, result.result.quizPage);
                }
            });
        }

        final GameQuizView getOuterQuizView()
        {
            // Gives anonymous callbacks in this class explicit access to the outer view and its
            // current quiz.
            return GameQuizView.this;
        }

    }

    public static class PreGameView extends FrameLayout
    {

        public PreGameView(Context context)
        {
            super(context);
        }
    }
}
