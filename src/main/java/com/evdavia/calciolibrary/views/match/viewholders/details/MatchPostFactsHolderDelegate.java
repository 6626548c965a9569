/*
 * Shows post-match facts as a paged carousel that advances by itself. bind resets the pager and
 * the timer bar, loads the facts and starts a timer after 3 s. The timer scales a bar from 0 to
 * full width over 100 ms per character of the current fact. When it ends, the carousel moves one
 * page forward if the item is on screen, and otherwise polls visibility every 3 s until it is.
 * Each page that settles resizes the pager to fit the text and restarts the timer, which keeps the
 * cycle going, and arrow or pager clicks step ±1 with wraparound.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.ui.UIUtils;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

public class MatchPostFactsHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.MatchPostFactList> {

    /**
     * Log tag for the debug message written when a timer ends off screen.
     */
    private static final String TAG = "MatchPostFactsHolderDel";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new MatchPostFactsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_matchfacts_post, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchPostFactList postFacts, int position) {
        ((MatchPostFactsHolder) holder).bind(postFacts);
    }


    public static class MatchPostFactsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerModelAdapter adapter;
        TextView pollsCounter, factText;
        ViewPager2 recyclerView;
        View rootView, timerView, nextArrow, prevArrow;
        MatchDetailsViewModel.MatchPostFactList facts;
        /**
         * The running timer, or null when none has started since the last bind; the delayed start
         * in bind checks it so a second timer is not launched.
         */
        ValueAnimator currentTimerAnimation = null;
        /**
         * Text of the fact being shown. startTimer takes its duration from this, so it must be set
         * before a timer starts; bind and deltaPage both set it before the page changes.
         */
        String currentText;
        /**
         * One handler and one Runnable instance are kept so that removeCallbacks can cancel
         * exactly the pending visibility check.
         */
        final Handler visibilityHandler = new Handler();
        final Runnable visibilityCheck = this::checkNewlyVisible;


        public MatchPostFactsHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            this.timerView = itemView.findViewById(R.id.postact_timer_bar);
            this.pollsCounter = itemView.findViewById(R.id.polls_counter);
            this.nextArrow = itemView.findViewById(R.id.arrow_next);
            this.prevArrow = itemView.findViewById(R.id.arrow_prev);

            this.factText = itemView.findViewById(R.id.fact_text);

            this.nextArrow.setOnClickListener(this);
            this.prevArrow.setOnClickListener(this);

            recyclerView = itemView.findViewById(R.id.recycler_horizontal);
            // Swiping is off, so pages change only through the arrows, taps on the pager and the
            // timer.
            recyclerView.setUserInputEnabled(false);
            recyclerView.setOnClickListener(this);
            recyclerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // Height is adjusted only once a page has settled, when the measured sizes are
                    // current.
                    if(state == ViewPager2.SCROLL_STATE_IDLE) {
                        int textHeight = factText.getMeasuredHeight();
                        // Example: text 120 px tall and 64 dp equal to 128 px at density 2 give
                        // 248; a pager measured at 200 is set to 248. The pager only ever grows
                        // here, never shrinks.
                        int desiredMinHeight = textHeight + MetricUtils.dpToPx(itemView.getContext(), 64);

                        if(desiredMinHeight > recyclerView.getMeasuredHeight()) {
                            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                            params.height = desiredMinHeight;
                            recyclerView.setLayoutParams(params);
                        }

                        // Every settled page restarts the timer; startTimer cancels any timer
                        // still running.
                        startTimer();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Called through the static wrapper because the anonymous callback runs
                    // outside the holder.
                    updateCounter(MatchPostFactsHolder.this);
                }

            });
            this.adapter = new RecyclerModelAdapter();
            // true selects the post-fact layout for each page.
            this.adapter.addDelegate(MatchDetailsViewModel.MatchFact.class, new PrematchFactListHolderDelegate.MatchFactHolderDelegate(true));

            recyclerView.setAdapter(adapter);
        }


        public static void updateCounter(MatchPostFactsHolder holder) {
            holder.refreshCounter();
        }

        private void refreshCounter() {
            final int size = adapter.getItemCount();
            // With one fact or none, the counter and both arrows are hidden.
            pollsCounter.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            nextArrow.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            prevArrow.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            if(size > 1) {
                // The counter is shown 1-based: item 0 of 4 shows "1/4".
                pollsCounter.setText((recyclerView.getCurrentItem() + 1) + "/" + size);
            }
        }


        private void setCurrentText(String text) {
            currentText = text;
            factText.setText(currentText);
        }


        public void bind(MatchDetailsViewModel.MatchPostFactList facts) {
            // Listeners are dropped on cancel, so this old timer does not go on to advance the
            // page for the new data.
            if(currentTimerAnimation != null) {
                currentTimerAnimation.cancel();
                currentTimerAnimation = null;
            }
            // Drops a visibility poll left over from the previous binding.
            visibilityHandler.removeCallbacks(visibilityCheck);

            // Pivot 0 makes the bar grow from its left edge, and scale 0 starts it empty.
            this.timerView.setPivotX(0);
            this.timerView.setScaleX(0);
            // Jumps to the first page without animation so the carousel restarts from the
            // beginning.
            this.recyclerView.setCurrentItem(0, false);

            this.facts = facts;

            this.adapter.setData(facts);
            // Reads index 0 without checking, so facts must hold at least one fact.
            setCurrentText(this.facts.get(0).text);
            refreshCounter();

            // Starts the first timer 3 s after binding, unless a settled page has already started
            // one.
            new Handler().postDelayed(() -> {
                if(currentTimerAnimation == null) startTimer();
            }, 3000);
        }


        /**
         * Runs from visibilityCheck: it advances if the item is visible, otherwise it reschedules
         * itself while the Activity is alive. The view's context must be an Activity for the cast.
         */
        public void checkNewlyVisible() {
            if(isFactVisible()) {
                deltaPage(1);
            }
            else {
                if (rootView.getContext() != null && !((Activity) rootView.getContext()).isDestroyed()) {
                    delayVisibilityCheck();
                }
            }
        }

        public void delayVisibilityCheck() {
            // Removing first keeps at most one poll pending.
            visibilityHandler.removeCallbacks(visibilityCheck);
            visibilityHandler.postDelayed(visibilityCheck, 3000);
        }

        public void deltaPage(int delta) {
            if(delta != 0) {
                // Wraps one step past either end. With 3 facts, 2+1 = 3 becomes 0, and 0−1 = −1
                // becomes 2. Steps larger than the list size are not reduced fully.
                int newIndex = recyclerView.getCurrentItem() + delta;
                if(newIndex < 0)
                    newIndex += facts.size();
                else if(newIndex >= facts.size())
                    newIndex -= facts.size();

                // The text changes before the page does, so the timer started when the new page
                // settles is timed on the new text.
                setCurrentText(this.facts.get(newIndex).text);
                // Animated scroll; when it reaches idle, the page callback resizes the pager and
                // restarts the timer.
                recyclerView.setCurrentItem(newIndex);
            }
        }


        public boolean isFactVisible() {
            return UIUtils.isViewVisible(ModelViewHolderDelegate.getActivity(rootView.getContext()), rootView);
        }

        @Override
        public void onClick(View view) {
            // Clicks on any other view leave the step at 0, and deltaPage ignores them.
            int nextMove = 0;
            if(view == nextArrow || view == recyclerView) {
                nextMove = 1;
            }
            else if(view == prevArrow) {
                nextMove = -1;
            }
            deltaPage(nextMove);
        }


        public void startTimer() {
            // Nothing is measured before layout, so no timer starts; a later settled page or the
            // delayed start in bind tries again.
            if(recyclerView.getMeasuredWidth() == 0) return;

            // Example: a 50-character fact gives 5000 ms; empty text gives 0 ms.
            int timerDurationMs = 100 * currentText.length();

            if(currentTimerAnimation != null) currentTimerAnimation.cancel();
            currentTimerAnimation = ValueAnimator.ofFloat(0f, 1f);
            currentTimerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    timerView.setScaleX(value);
                }
            });
            currentTimerAnimation.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(@NonNull Animator animator) { }
                @Override
                public void onAnimationCancel(@NonNull Animator animator) {
                    animator.removeAllListeners();
                }
                @Override
                public void onAnimationRepeat(@NonNull Animator animator) { }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    // Advances only while the item is on screen; otherwise it waits, polling until
                    // the item shows.
                    if(isFactVisible()) {
                        deltaPage(1);
                    }
                    else {
                        Log.d(TAG, "onAnimationEnd: NOT VISIBLE");
                        delayVisibilityCheck();
                    }
                }
            });
            currentTimerAnimation.setDuration(timerDurationMs);
            currentTimerAnimation.start();
        }
    }

}
