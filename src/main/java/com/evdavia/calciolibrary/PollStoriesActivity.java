/*
 * Runs a sequence of polls shown one at a time, driven by PollStoriesViewModel. The view model
 * owns the polls, the current index, the story state (LOADING, TRANSITIONING, SHOWING_POLL, INTRO,
 * COMPLETED), the vote result and the completion result as LiveData. This activity observes each
 * of these and updates its views. A vote goes to votePoll, and the returned result animates the
 * option bars. showResults then schedules advanceToNext after 2.5 s, and the view model moves the
 * index, which rebinds the next poll. Reaching COMPLETED hides the poll and calls
 * completeDailyPolls, whose result fills the completion panel. The pending advance lives in
 * autoAdvanceRunnable and is cancelled on exit, on destroy, on completion and before each new
 * schedule.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollCompleteResult;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.GamePollResult;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.utils.games.polls.PollsManager;
import com.evdavia.calciolibrary.views.game.polls.PollStoriesViewModel;

import java.util.List;

public class PollStoriesActivity extends BaseMenuActivity {
    private static final String TAG = "PollStoriesActivity";
    private PollStoriesViewModel viewModel;

    private LinearLayout mainContent;
    private View header;
    private LinearLayout progressContainer;

    private LinearLayout pollContent;
    private TextView questionLabel;
    private LinearLayout optionsContainer;
    private ProgressBar pollLoader;

    private LinearLayout matchHeader;
    private ImageView homeIcon;
    private ImageView awayIcon;
    private TextView homeTeamLabel;
    private TextView awayTeamLabel;
    private TextView competitionNameLabel;
    private TextView matchDateLabel;

    private View introContent;
    private TextView introMessage;
    private TextView introButton;

    private View completionContent;
    private TextView completionMessage;
    private TextView completionComeback;
    private ProgressBar completionLoader;
    private TextView completionButton;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    private Handler autoAdvanceHandler = new Handler();
    /**
     * Holds the one pending auto-advance so it can be removed; null when nothing is scheduled.
     */
    private Runnable autoAdvanceRunnable;

    @Override
    public String defaultSectionId() {
        return "game_quiz_list";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system action bar is hidden; exiting goes through close_button and the back logic
        // instead.
        if (getSupportActionBar() != null) { getSupportActionBar().hide(); }

        setContentView(R.layout.activity_poll_stories);

        mainContent = findViewById(R.id.main_content);
        header = findViewById(R.id.header);
        progressContainer = findViewById(R.id.progress_container);

        pollContent = findViewById(R.id.poll_content);
        questionLabel = findViewById(R.id.poll_question);
        optionsContainer = findViewById(R.id.options_container);
        pollLoader = findViewById(R.id.poll_loader);

        matchHeader = findViewById(R.id.match_header);
        homeIcon = findViewById(R.id.home_icon);
        awayIcon = findViewById(R.id.away_icon);
        homeTeamLabel = findViewById(R.id.home_team);
        awayTeamLabel = findViewById(R.id.away_team);
        competitionNameLabel = findViewById(R.id.competition_name);
        matchDateLabel = findViewById(R.id.match_date);

        introContent = findViewById(R.id.intro_content);
        introMessage = findViewById(R.id.intro_message);
        introButton = findViewById(R.id.intro_button);
        introButton.setOnClickListener(v -> onIntroButtonClicked(v));
        findViewById(R.id.intro_close_button).setOnClickListener(v -> onIntroCloseClicked(v));

        completionContent = findViewById(R.id.completion_content);
        completionMessage = findViewById(R.id.completion_message);
        completionComeback = findViewById(R.id.completion_comeback);
        completionLoader = findViewById(R.id.completion_loader);
        completionButton = findViewById(R.id.completion_button);
        completionButton.setOnClickListener(v -> onCompletionCloseClicked(v));
        findViewById(R.id.completion_close_button).setOnClickListener(v -> onCompletionCloseClicked(v));

        findViewById(R.id.close_button).setOnClickListener(v -> onNavigateBackClicked(v));

        // The provider is scoped to this activity. Observers are registered before loadPolls so
        // they receive the values it produces.
        viewModel = new ViewModelProvider(this).get(PollStoriesViewModel.class);
        viewModel.polls.observe(this, this::onPollsLoaded);
        viewModel.currentIndex.observe(this, this::onProgressIndexChanged);
        viewModel.storyState.observe(this, this::applyStoryState);
        viewModel.currentResult.observe(this, this::onPollResultLoaded);
        viewModel.availablePoints.observe(this, this::showIntroMessage);
        viewModel.completionResult.observe(this, this::showCompletionResult);

        EventTracker.trackEvent(this, "story_views");
        viewModel.loadPolls();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same confirmation logic as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        PollStoriesViewModel.PollStoryState state = viewModel.storyState.getValue();

        // No poll is in progress on the intro or completion screen, so the activity closes without
        // asking.
        if (state == PollStoriesViewModel.PollStoryState.INTRO || state == PollStoriesViewModel.PollStoryState.COMPLETED) {
            cancelAutoAdvanceAndFinish();
            return;
        }

        // Any other state, such as LOADING, TRANSITIONING or null, falls back to the default back
        // behaviour after dropping a pending advance.
        if (state != PollStoriesViewModel.PollStoryState.SHOWING_POLL && state != PollStoriesViewModel.PollStoryState.SHOWING_RESULT) {
            cancelAutoAdvance();
            super.onBackPressed();
            return;
        }

        // While a poll or its result is on screen, leaving needs confirmation. Only the confirm
        // action cancels the advance and finishes.
        GameDialogHelper.showConfirm(this,
                R.string.poll_stories_title,
                R.string.poll_stories_exit_confirm,
                R.string.game_dialog_cancel,
                R.string.game_dialog_exit,
                () -> cancelAutoAdvanceAndFinish());
    }


    @Override
    public void onDestroy() {
        // Removes a pending advance so it cannot call into the view model after the activity is
        // gone.
        cancelAutoAdvance();
        super.onDestroy();
    }

    private void cancelAutoAdvanceAndFinish() {
        cancelAutoAdvance();
        finish();
    }

    public void onNavigateBackClicked(View sender) {
        onBackPressed();
    }

    //callbacks

    private void onPollsLoaded(List<GamePoll> polls) {
        if (polls == null) {
            return;
        }
        // One progress segment per loaded poll.
        buildProgressBar(polls.size());
    }

    private void onProgressIndexChanged(Integer index) {
        if (index == null) {
            return;
        }
        // The progress bar is updated before the poll is bound. No poll is bound when
        // getCurrentPoll returns null.
        updateProgressBar(index);

        GamePoll poll = viewModel.getCurrentPoll();
        if (poll != null) {
            bindPoll(poll);
        }
    }

    private void onPollResultLoaded(GamePollResult result) {
        if (result == null) {
            return;
        }
        showResults(result);
    }

    private void buildProgressBar(int count) {
        progressContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View segment = new View(this);
            // Width 0 with weight 1 makes all segments share the row equally. The 2 px side
            // margins are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(2, 0, 2, 0);
            segment.setLayoutParams(lp);
            segment.setBackgroundResource(R.drawable.poll_stories_segment_inactive);
            progressContainer.addView(segment);
        }
    }

    private void bindPoll(GamePoll poll) {
        // The old poll stays visible while it fades out. New content is swapped in only in
        // onAnimationEnd, then faded in, so the change is never seen mid-fade.
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.poll_story_fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.poll_story_fade_in);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bindMatchHeader(poll);
                questionLabel.setText(poll.question);
                buildOptions(poll);

                pollContent.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pollContent.startAnimation(fadeOut);
    }

    private void buildOptions(GamePoll poll) {
        // Option views from the previous poll are discarded and rebuilt from scratch.
        optionsContainer.removeAllViews();

        if (poll.options != null) {
            for (GamePollOption option : poll.options) {
                View optionView = LayoutInflater.from(this).inflate(R.layout.item_poll_stories_option, optionsContainer, false);

                ConstraintLayout optionLayout = (ConstraintLayout) optionView;
                TextView valueText = optionView.findViewById(R.id.option_label);
                TextView percentText = optionView.findViewById(R.id.option_percent);
                View backgroundView = optionView.findViewById(R.id.option_bg);

                // A positive resource id means the option has a localized string; otherwise the
                // raw value is shown.
                int resourceId = option.getValueResourceId();
                if (resourceId > 0) {
                    valueText.setText(resourceId);
                } else {
                    valueText.setText(option.value);
                }

                percentText.setVisibility(View.GONE);
                backgroundView.setBackgroundResource(R.drawable.poll_stories_option_bg);

                // Each option starts in the unvoted layout, with its background spanning the full
                // width and the percent column collapsed to zero width. showResults later changes
                // both.
                ConstraintSet set = new ConstraintSet();
                set.clone(optionLayout);
                set.constrainPercentWidth(R.id.option_bg, 1f);
                set.constrainPercentWidth(R.id.option_percent, 0.0f);
                set.applyTo(optionLayout);

                optionView.setOnClickListener(v -> onOptionClicked(option));
                // The tag links the view back to its option, so onOptionClicked and showResults
                // can find it without a separate map.
                optionView.setTag(option);
                optionsContainer.addView(optionView);
            }
        }
    }

    private void bindMatchHeader(GamePoll poll) {
        PollStoriesViewModel.PollMatchInfo matchInfo = viewModel.getMatchInfo(poll);
        if (matchInfo == null) {
            matchHeader.setVisibility(View.GONE);
            competitionNameLabel.setVisibility(View.GONE);
            matchDateLabel.setVisibility(View.GONE);
            return;
        }

        matchHeader.setVisibility(View.VISIBLE);
        homeTeamLabel.setText(matchInfo.homeTeamName);
        awayTeamLabel.setText(matchInfo.awayTeamName);
        ViewFactory.setTeamImage(this, homeIcon, matchInfo.homeTeamName, matchInfo.homeTeamId);
        ViewFactory.setTeamImage(this, awayIcon, matchInfo.awayTeamName, matchInfo.awayTeamId);

        if (matchInfo.competitionName == null || matchInfo.competitionName.isEmpty()) {
            competitionNameLabel.setVisibility(View.GONE);
        } else {
            competitionNameLabel.setText(matchInfo.competitionName);
            competitionNameLabel.setVisibility(View.VISIBLE);
        }

        if (matchInfo.matchDate != null) {
            matchDateLabel.setText(DateUtils.formatShort(matchInfo.matchDate));
            matchDateLabel.setVisibility(View.VISIBLE);
        } else {
            matchDateLabel.setVisibility(View.GONE);
        }
    }

    private void onOptionClicked(GamePollOption option) {
        // Clearing every listener allows only one vote per poll. The chosen option gets the voted
        // background and the others are dimmed to half opacity.
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            View optionView = optionsContainer.getChildAt(i);
            optionView.setOnClickListener(null);

            GamePollOption tagOption = (GamePollOption) optionView.getTag();
            // Options are matched by id, not by reference.
            if (tagOption != null && tagOption.id.equals(option.id)) {
                optionView.setBackgroundResource(R.drawable.poll_stories_option_voted);
            } else {
                optionView.setAlpha(0.5f);
            }
        }

        viewModel.votePoll(option);
    }

    private void showCompletion() {
        cancelAutoAdvance();
        introContent.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        completionContent.setVisibility(View.VISIBLE);
        completionLoader.setVisibility(View.VISIBLE);
        completionButton.setVisibility(View.GONE);

        viewModel.completeDailyPolls();
    }

    private void showResults(GamePollResult result) {
        GamePoll poll = viewModel.getCurrentPoll();
        if (poll == null || result.options == null) {
            return;
        }

        // The highlighted option comes from PollsManager's stored vote rather than from the
        // clicked view.
        String votedOptionId = PollsManager.getInstance(this).getVotedOptionId(poll);

        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            View optionView = optionsContainer.getChildAt(i);
            GamePollOption option = (GamePollOption) optionView.getTag();
            if (option == null) {
                continue;
            }
            // Undoes the 0.5 alpha set when the vote was made.
            optionView.setAlpha(1);
            boolean optionVoted = votedOptionId != null && votedOptionId.equals(option.id);

            ConstraintLayout optionLayout = (ConstraintLayout) optionView;
            View backgroundView = optionView.findViewById(R.id.option_bg);
            TextView percentText = optionView.findViewById(R.id.option_percent);

            backgroundView.setBackgroundResource(optionVoted ? R.drawable.poll_stories_result_bar_voted : R.drawable.poll_stories_result_bar);
            optionView.setBackgroundResource(optionVoted ? R.drawable.poll_stories_option_voted : R.drawable.poll_stories_option_bg);

            GamePollResult.GamePollResultOption gamePollResultOption = poll.getOptionResult(option);
            // An option with no result defaults to 0.5. It is shown as "0%" because floor(0.5) is
            // 0, while its bar is then raised to 2 below.
            float percent = gamePollResultOption != null ? gamePollResultOption.percent : 0.5f;
            percentText.setText((int) Math.floor(percent) + "%");


            // Nonzero values under 2 are raised to 2 so a sliver of bar is visible. Exactly 0
            // stays 0. The label was already set from the unclamped value.
            if (percent > 0f && percent < 2f) {
                percent = 2f;
            }

            // Bar width is 80% of the percentage. For example, 45 becomes 36, so option_bg takes
            // 0.36 of the row.
            float finalPercent = percent * 0.80f;
            // After 250 ms the new constraints are applied inside an AutoTransition, so the bar
            // grows over 1000 ms. The percent label appears at the same moment.
            new Handler().postDelayed(() -> {
                ConstraintSet set = new ConstraintSet();
                set.clone(optionLayout);
                set.constrainPercentWidth(R.id.option_bg, finalPercent / 100f);
                set.constrainPercentWidth(R.id.option_percent, 0.25f);

                TransitionSet transition = new AutoTransition();
                transition.setDuration(1000);
                TransitionManager.beginDelayedTransition(optionLayout, transition);
                set.applyTo(optionLayout);

                percentText.setVisibility(View.VISIBLE);
            }, 250);
        }
        // Any earlier pending advance is removed first, so only one is ever queued. The next poll
        // follows 2500 ms after the results are drawn.
        cancelAutoAdvance();
        autoAdvanceRunnable = () -> advanceToNextPoll();
        autoAdvanceHandler.postDelayed(autoAdvanceRunnable, 2500);
    }

    private void cancelAutoAdvance() {
        if (autoAdvanceRunnable != null) {
            autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
            autoAdvanceRunnable = null;
        }
    }

    private void updateProgressBar(int index) {
        for (int i = 0; i < progressContainer.getChildCount(); i++) {
            View segment = progressContainer.getChildAt(i);
            // Segments up to and including the current index are active. For index 2 of 5, the
            // first three light up.
            segment.setBackgroundResource(i <= index ? R.drawable.poll_stories_segment_active : R.drawable.poll_stories_segment_inactive);
        }
    }

    private void applyStoryState(PollStoriesViewModel.PollStoryState state) {
        if (state == null) {
            return;
        }

        switch (state) {
            case LOADING:
                mainContent.setVisibility(View.VISIBLE);
                pollLoader.setVisibility(View.VISIBLE);
                pollContent.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                introContent.setVisibility(View.GONE);
                completionContent.setVisibility(View.GONE);
                break;
            case TRANSITIONING:
                // TRANSITIONING reveals the poll content but leaves the header alone. After 200 ms
                // it switches to SHOWING_POLL, which this observer then applies in full.
                pollLoader.setVisibility(View.GONE);
                pollContent.setVisibility(View.VISIBLE);

                new Handler().postDelayed(() -> markShowingPoll(), 200);
                break;
            case SHOWING_POLL:
                mainContent.setVisibility(View.VISIBLE);
                header.setVisibility(View.VISIBLE);
                pollLoader.setVisibility(View.GONE);
                pollContent.setVisibility(View.VISIBLE);
                introContent.setVisibility(View.GONE);
                completionContent.setVisibility(View.GONE);
                break;
            case INTRO:
                mainContent.setVisibility(View.GONE);
                introContent.setVisibility(View.VISIBLE);
                completionContent.setVisibility(View.GONE);
                break;
            case COMPLETED:
                // Completion also cancels any pending advance and starts the completion request.
                showCompletion();
                break;
            default:
                break;
        }
    }

    private void advanceToNextPoll() {
        viewModel.advanceToNext();
    }

    private void markShowingPoll() {
        // Writes the state straight into the LiveData, so applyStoryState runs again through the
        // observer.
        viewModel.storyState.setValue(PollStoriesViewModel.PollStoryState.SHOWING_POLL);
    }

    //intro

    public void onIntroButtonClicked(View sender) {
        viewModel.startPolls();
    }

    private void showIntroMessage(String welcomeMessage) {
        // The observed value is used only as a signal; the intro text is always the fixed string
        // resource.
        if (welcomeMessage != null) {
            introMessage.setText(R.string.poll_stories_intro_message);
        }
    }

    // completion
    private void showCompletionResult(GamePollCompleteResult completeResponse) {
        if (completeResponse == null) {
            return;
        }

        if (completeResponse.awarded) {
            // The awarded points are inserted into the message's format argument.
            completionMessage.setText(getString(R.string.poll_stories_complete_message, completeResponse.pointsAwarded));
        } else {
            completionMessage.setText(R.string.poll_stories_complete_message_not_awarded);
        }
        // The loader is replaced by the message and close button only once the completion result
        // arrives.
        completionComeback.setVisibility(View.VISIBLE);
        completionLoader.setVisibility(View.GONE);
        completionButton.setVisibility(View.VISIBLE);

    }

    private void onCompletionCloseClicked(View sender) {
        finish();
    }

    private void onIntroCloseClicked(View sender) {
        finish();
    }

    /**
     * Static forwarders that take the activity explicitly and call the matching instance method.
     */
    public static void onIntroButtonClicked(PollStoriesActivity activity, View sender) { activity.onIntroButtonClicked(sender); }

    public static void onCloseButtonClicked(PollStoriesActivity activity, View sender) { activity.onNavigateBackClicked(sender); }

    public static void onIntroCloseClicked(PollStoriesActivity activity, View sender) { activity.onIntroCloseClicked(sender); }

    public static void onCompletionCloseClicked(PollStoriesActivity activity, View sender) { activity.onCompletionCloseClicked(sender); }

    public static void onNavigateBackClicked(PollStoriesActivity activity, View sender) { activity.onNavigateBackClicked(sender); }

    public static void applyStoryState(PollStoriesActivity activity, PollStoriesViewModel.PollStoryState state) { activity.applyStoryState(state); }

    public static void onPollResultLoaded(PollStoriesActivity activity, GamePollResult result) { activity.onPollResultLoaded(result); }

    public static void showIntroMessage(PollStoriesActivity activity, String welcomeMessage) { activity.showIntroMessage(welcomeMessage); }

    public static void showCompletionResult(PollStoriesActivity activity, GamePollCompleteResult completeResponse) { activity.showCompletionResult(completeResponse); }

    public static void onPollsLoaded(PollStoriesActivity activity, List<GamePoll> polls) { activity.onPollsLoaded(polls); }

    public static void onProgressIndexChanged(PollStoriesActivity activity, Integer index) { activity.onProgressIndexChanged(index); }

    public static void markShowingPoll(PollStoriesActivity activity) { activity.markShowingPoll(); }

    public static void cancelAutoAdvanceAndFinish(PollStoriesActivity activity) { activity.cancelAutoAdvanceAndFinish(); }

    public static void advanceToNextPoll(PollStoriesActivity activity) { activity.advanceToNextPoll(); }
}
