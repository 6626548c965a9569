/*
 * Renders one game poll as a RecyclerView row: a question, a nested list of options, a change-vote
 * control and an optional standings button. MatchPollHolder owns the row's state (the bound poll
 * and the showResults flag), and its inner option holders read that state on every rebind, so
 * results mode is entered or left by flipping the flag and calling notifyDataSetChanged on the
 * options adapter. Tapping an option sends the vote through PollsManager and, on success, records
 * it locally and shows the returned results. Changing a vote may first go through a rewarded ad
 * and then returns the options to selectable mode.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.GameStandingsActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.GamePollResult;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ads.google.rewarded.IRewardedAdListener;
import com.evdavia.calciolibrary.utils.ads.google.rewarded.RewardedAdManager;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.utils.games.polls.PollsManager;

/**
 * Adapter delegate for GamePoll items; pollsType is read on each onCreateViewHolder call, so it
 * must be set before rows are created.
 */
public class MatchPollHolderDelegate extends ModelViewHolderDelegate<GamePoll> {

    private static final String TAG = "MatchPollHolderDelegate";

    /**
     * Values for pollsType; within this class only POLL_TYPE_EXPANDABLE changes anything (the
     * layout), the other two both get the standard layout.
     */
    public static final int POLL_TYPE_STANDARD = 0;
    public static final int POLL_TYPE_EXPANDABLE = 1;
    public static final int POLL_TYPE_INLINE_MATCH = 2;

    /**
     * Singleton fetched in onCreateViewHolder; the holders and option holders read it, so it is
     * set before any of their binds run.
     */
    PollsManager pollsManager;
    /**
     * When false the standings button is left invisible (it keeps its space) and taps on it or on
     * the logo do nothing.
     */
    boolean showStandingsButton;
    public int pollsType;

    public MatchPollHolderDelegate(){
    }

    public MatchPollHolderDelegate(boolean showStandingsButton){
        this.showStandingsButton = showStandingsButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate( pollsType == POLL_TYPE_EXPANDABLE ? R.layout.listitem_game_expandable_poll : R.layout.listitem_game_poll, parent,false );

        pollsManager = PollsManager.getInstance(parent.getContext());

        // The strip is added only when the inflated root is a ViewGroup whose first child is a
        // FrameLayout; otherwise the row has none.
        if(v instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)v;
            if(vg.getChildAt(0) instanceof FrameLayout) {
                FrameLayout root = (FrameLayout) vg.getChildAt(0);

                float density = parent.getResources().getDisplayMetrics().density;

                View shadowLine = new View(parent.getContext());
                // 3.5 dp in pixels, e.g. 7 px at density 2.0; the int cast truncates, so 10.5 at
                // density 3.0 becomes 10.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( (int)(density * 3.5f), FrameLayout.LayoutParams.MATCH_PARENT );
                // START puts the strip on the left edge in left-to-right layouts and on the right
                // edge in right-to-left ones.
                params.gravity = Gravity.START;
                shadowLine.setBackgroundColor(Color.parseColor("#FFB300"));

                root.addView(shadowLine, params);
            }

        }

        return new MatchPollHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GamePoll data, int position) {
        ((MatchPollHolder)holder).bind(data);
    }

    /**
     * Non-static so it reaches the delegate's pollsManager and showStandingsButton; the option
     * holders nested inside it in turn share this holder's poll, showResults, spinner and
     * change-vote views.
     */
    public class MatchPollHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GamePoll poll;
        TableModelAdapter adapter;
        TextView questionLabel;
        TextView changeVoteLabel;
        View changeVoteView;
        View seeResultsView;
        ProgressBar progressBar;
        View loginView;
        /**
         * True only while options are drawn as result bars; option binds and option taps both
         * branch on it.
         */
        boolean showResults = false;

        public MatchPollHolder(View v) {
            super(v);

            final CalcioAd rewardedAdNetworkAd = AppUtils.getInstance().appConfig.getScreenAd(v.getContext(), "rewarded",  "rewarded", false);
            final CalcioAd rewardedAdNetworkPassback = AppUtils.getInstance().appConfig.getScreenAd(v.getContext(), "interstitial",  "rewarded_passback", false);

            // The rewarded ad manager is set up only when the rewarded ad or its interstitial
            // passback uses the admanager network; && binds tighter than ||, so each null check
            // guards only its own getNetwork call.
            if(rewardedAdNetworkAd != null && rewardedAdNetworkAd.getNetwork().compareTo("admanager") == 0 ||
                    (rewardedAdNetworkPassback != null && rewardedAdNetworkPassback.getNetwork().compareTo("admanager") == 0)){
                RewardedAdManager.getInstance().init(getActivity(v.getContext()), rewardedAdNetworkAd, rewardedAdNetworkPassback);
            }


            changeVoteLabel = v.findViewById(R.id.poll_changevote_label);
            changeVoteView = v.findViewById(R.id.poll_changevote);
            progressBar = v.findViewById(R.id.poll_loader);

            v.findViewById(R.id.goalguru_logo).setOnClickListener(this);
            changeVoteView.setOnClickListener(this);
            v.findViewById(R.id.poll_button_standings).setOnClickListener(this);
            v.findViewById(R.id.poll_button_standings).setVisibility(showStandingsButton ? View.VISIBLE : View.INVISIBLE);

            questionLabel = v.findViewById(R.id.poll_question);
            ViewGroup contentRecycler = v.findViewById(R.id.recycler_vertical);

            // Options go through a separate adapter attached to the recycler_vertical container;
            // its delegate is an inner class, so each option row is tied to this holder.
            adapter = new TableModelAdapter();
            adapter.addDelegate(GamePollOption.class, new MatchPollOptionHolderDelegate());
            adapter.setRootLayout(contentRecycler);

        }

        /**
         * Completes a change-vote request: logs whether it followed a rewarded ad, hides the
         * control and returns the options to selectable mode. The locally stored vote is not
         * cleared, so the next option tap sends a new vote through selectOption.
         */
        private void doChangeVote(boolean afterAd) {
            String eventName = "goalguru_changevote_noad";
            if (afterAd) {
                eventName = "goalguru_changevote_afterad";
            }

            EventLogUtils.getInstance(changeVoteView.getContext()).logEvent(eventName, null, true);

            changeVoteView.setVisibility(View.GONE);
            hideResults();
        }

        /**
         * Used for results that come back with a vote; poll.result is set first, so showResults
         * takes its immediate branch and makes no request.
         */
        private void setResults(GamePollResult result){
            poll.result = result;
            showResults();
        }

        /**
         * With a result present it hides the spinner, sets the flag and rebinds every option so
         * they draw bars. Without one it shows the spinner and loads game_poll_results with [id]
         * replaced by the poll id; the handler then calls back in, which takes the first branch.
         */
        private void showResults(){
            if(poll.result != null){
                progressBar.setVisibility(View.GONE);
                showResults = true;
                adapter.notifyDataSetChanged();
            }else{
                progressBar.setVisibility(View.VISIBLE);
                // The handler stores the result on the poll it was requested for, and shows it
                // only if this holder is still bound to that poll.
                final GamePoll requestedPoll = poll;
                JSONLoader loader = new JSONLoader(URLFactory.getBaseURL("game_poll_results", "[id]", poll.id), new JacksonHandler<GamePollResult>(GamePollResult.class) {
                    @Override
                    public void handleObject(GamePollResult obj) throws Exception{
                        requestedPoll.result = obj;
                        if (poll == requestedPoll) {
                            showResults();
                        }
                    }

                }, JSONLoader.MODE_RAW);
                loader.start();
            }
        }

        /**
         * Resets per-poll state because a holder is reused across polls. Results are shown at
         * once, or fetched, when the user has voted or the poll has ended; the change-vote control
         * shows only for a voted poll that is still open.
         */
        public void bind(GamePoll data) {
            this.poll = data;
            // A spinner left by a request for a previously bound poll is not carried over.
            progressBar.setVisibility(View.GONE);

            showResults = false;

            if(pollsManager.hasVotedPoll(poll) || poll.ended){
                showResults();
            }

            questionLabel.setText(data.question);
            adapter.setData(data.options);

            changeVoteView.setVisibility(poll.ended || !pollsManager.hasVotedPoll(poll) ? View.GONE : View.VISIBLE);
        }

        /**
         * With an ad ready the change happens only through the listener: rewardEarned completes it
         * as after an ad, adFailed as without one, and adShown and adDismissed only tell the
         * activity its screen is covered or uncovered. Without an ad it completes at once.
         */
        public void changeVote() {
            final BaseToolbarActivity activity = getActivity(changeVoteView.getContext());
            EventLogUtils.getInstance(changeVoteView.getContext()).logEvent("goalguru_changevote_request", null, true);
            if (RewardedAdManager.getInstance().canShowAd()) {
                RewardedAdManager.getInstance().show(activity, R.string.match_poll_changevote, R.layout.dialog_poll_change_vote, new IRewardedAdListener() {
                    @Override
                    public void adShown() {
                        activity.screenObstructionDisplayed();
                    }

                    @Override
                    public void adFailed() {
                        changeVoteAfterAd(MatchPollHolder.this, false);
                    }

                    @Override
                    public void adDismissed() {
                        activity.screenObstructionDismissed();
                    }

                    @Override
                    public void rewardEarned() {
                        changeVoteAfterAd(MatchPollHolder.this, true);
                    }
                });
            } else {
                doChangeVote(false);
            }
        }

        /**
         * Only clears the flag and rebinds the options, which animate back to full-width
         * selectable rows; poll.result is kept.
         */
        public void hideResults() {
            showResults = false;
            adapter.notifyDataSetChanged();
        }

        /**
         * Static forwarders to the private methods taking the holder explicitly; used by the ad
         * listener and the vote response.
         */
        public static void changeVoteAfterAd(MatchPollHolder holder, boolean afterAd) {
            holder.doChangeVote(afterAd);
        }

        public static void applyResults(MatchPollHolder holder, GamePollResult result) {
            holder.setResults(result);
        }

        /**
         * The change-vote control does nothing once the poll has ended; the standings button and
         * logo open GameStandingsActivity only when showStandingsButton is true.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.poll_changevote) {
                if (!poll.ended) {
                    changeVote();
                }

            } else if (showStandingsButton)
            {
                if (view.getId() == R.id.poll_button_standings || view.getId() == R.id.goalguru_logo) {
                    EventLogUtils.getInstance(view.getContext()).logEvent("goalguru_access_match", null, true);
                    Intent intent = new Intent(view.getContext(), GameStandingsActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        }

        /**
         * Being an inner class of MatchPollHolder, every option holder it makes reads that
         * holder's poll and showResults.
         */
        public class MatchPollOptionHolderDelegate extends ModelViewHolderDelegate<GamePollOption> {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.listitem_game_poll_option, parent,false );
                return new MatchPollOptionHolder(v);
            }

            @Override
            public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GamePollOption data, int position) {
                ((MatchPollOptionHolder)holder).bind(data);
            }
        }

        public class MatchPollOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            GamePollOption option;
            ConstraintLayout root;
            TextView optionLabel;
            TextView percentLabel;
            View bgView;

            public MatchPollOptionHolder(View v) {
                super(v);
                root = (ConstraintLayout)v;
                optionLabel = v.findViewById(R.id.poll_option);
                percentLabel = v.findViewById(R.id.poll_option_percent);
                // Hidden until the result animation has run.
                percentLabel.setVisibility(View.GONE);
                bgView = v.findViewById(R.id.poll_option_bg);
                v.setOnClickListener(this);
            }

            public void bind(GamePollOption opt) {
                this.option = opt;

                // A positive resource id wins; zero or a negative id falls back to the raw
                // opt.value text.
                int valueResourceRawId = opt.getValueResourceId();
                if(valueResourceRawId > 0){
                    optionLabel.setText(valueResourceRawId);
                }else{
                    optionLabel.setText(opt.value);
                }


                String selectedOption = pollsManager.getVotedOptionId(poll);
                // Matched by option id against the id PollsManager stored for this poll; with no
                // stored vote no option is marked.
                final boolean isVotedOption = selectedOption != null && selectedOption.equals(opt.id);

                // Results mode with no result yet, as while loading, still draws the selectable
                // form.
                if(showResults && poll.result != null){
                    bgView.setBackgroundResource(isVotedOption ? R.drawable.game_poll_result_bar_voted : R.drawable.game_poll_result_bar);
                    root.setBackgroundResource(isVotedOption ? R.drawable.game_poll_option_bg_voted : R.drawable.game_poll_option_bg);

                    // Handler() binds to the current thread's looper. The runnable reads poll and
                    // option when it runs 250 ms later, so it uses whatever is bound then.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GamePollResult.GamePollResultOption optResult = poll.getOptionResult(option);
                            // 0.5 is used when the result has no entry for this option.
                            float percent = 0.5f;
                            if(optResult != null){
                                percent = optResult.percent;
                            }

                            Log.d(TAG, "run: PERCENT "+percent);
                            // Math.floor returns a double, so 42.7 is shown as 42.0%.
                            percentLabel.setText(Math.floor(percent)+"%");

                            // A nonzero share under 2 is raised to 2 so its bar stays visible;
                            // exactly 0 keeps a zero-width bar.
                            if(percent > 0 && percent < 2) percent = 2;
                            // Bars span at most 80% of the row: 50 becomes 40 here and 0.4 as the
                            // width fraction below.
                            final float perc = (float)(0.8 * percent);

                            ConstraintSet set = new ConstraintSet();
                            set.clone(root);

                            set.constrainPercentWidth(R.id.poll_option_bg, perc/100f);
                            set.constrainPercentWidth(R.id.poll_option_percent, 0.25f);

                            TransitionSet transition = new AutoTransition();
                            transition.setDuration(1000);
                            // Must run before applyTo so the constraint change animates over 1000
                            // ms instead of jumping.
                            TransitionManager.beginDelayedTransition(root, transition);

                            set.applyTo(root);

                            percentLabel.setVisibility(View.VISIBLE);
                            // Every option row sets these shared views; the label reads closed for
                            // an ended poll and change vote otherwise.
                            changeVoteLabel.setText(poll.ended ? R.string.match_poll_closed : R.string.match_poll_changevote);
                            changeVoteView.setVisibility(View.VISIBLE);
                        }
                    }, 250);
                }else{
                    // Selectable form: the bar fills the row and the percent column collapses to
                    // zero width over 500 ms; clearing the root background removes the
                    // results-mode frame.
                    bgView.setBackgroundResource(R.drawable.game_poll_option_bg);
                    root.setBackgroundDrawable(null);

                    ConstraintSet set = new ConstraintSet();
                    set.clone(root);

                    set.constrainPercentWidth(R.id.poll_option_bg, 1.0f);
                    set.constrainPercentWidth(R.id.poll_option_percent, 0.0f);

                    TransitionSet transition = new AutoTransition();
                    transition.setDuration(500);
                    TransitionManager.beginDelayedTransition(root, transition);

                    set.applyTo(root);

                    percentLabel.setVisibility(View.GONE);
                }

            }

            @Override
            public void onClick(View view) {
                // In results mode a tap asks to change the vote (unless the poll has ended) and
                // never sends a vote.
                if(showResults){
                    if (!poll.ended)
                        changeVote();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);

                RewardedAdManager.getInstance().reload();
                // Captured because the holder may be rebound to another poll before the response
                // arrives; both handlers compare poll to votedPoll to know whether the row still
                // shows it.
                final GamePoll votedPoll = poll;
                final GamePollOption votedOption = option;
                pollsManager.selectOption(poll, option, new GamesManager.GameResponseHandler<GamePollResult>() {
                    @Override
                    public void handleGameResponse(GamePollResult data) {
                        Log.d(TAG, "handleGameResponse: "+data);
                        // The vote is recorded locally only after the server accepts it. On
                        // failure the spinner is hidden and nothing is stored.
                        pollsManager.setVotedPoll(votedPoll, votedOption);
                        // Copying the server's ended flag makes later binds hide the change-vote
                        // control for a closed poll.
                        votedPoll.ended = data.ended;
                        if (poll == votedPoll) {
                            applyResults(MatchPollHolder.this, data);
                        } else {
                            // The row has moved on, so the result is only stored; binding this
                            // poll again shows results without a new request.
                            votedPoll.result = data;
                        }
                    }

                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.d(TAG, "handleGameFailure: "+e);
                        if (poll == votedPoll) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

}
