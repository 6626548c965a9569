/*
 * Shows a set of commentary images as a horizontally paged carousel that advances by itself. Each
 * holder owns a ViewPager2 with its own RecyclerModelAdapter of image pages. Binding resets the
 * carousel to page 0, loads the set, and after three seconds starts a five-second timer. When the
 * timer fires, the carousel moves one page forward if the holder is on screen; otherwise it
 * rechecks visibility every three seconds. Every time the pager settles the timer is restarted, so
 * pages keep cycling. Arrow buttons step either way with wraparound, and tapping the centred page
 * or the expand control opens the image in a popup.
 */
package com.evdavia.calciolibrary.views.match.viewholders.commentary;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatchCommentary;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.ui.UIUtils;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;
import com.evdavia.calciolibrary.views.match.MatchCommentaryTabView;
import com.squareup.picasso.Picasso;

public class MatchCommentaryImageSetHolderDelegate extends ModelViewHolderDelegate<MatchCommentaryTabView.MatchCommentaryImageSet> {

    private static final String TAG = "MatchCommentaryImageSet";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.listitem_match_commentary_imageset, viewGroup, false);

        return new MatchCommentaryImageSetHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, MatchCommentaryTabView.MatchCommentaryImageSet imageSet, int i) {

        MatchCommentaryImageSetHolder holder = (MatchCommentaryImageSetHolder)viewHolder;

        holder.bind(imageSet);
    }

    public static class MatchCommentaryImageSetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View rootView;
        View nextArrow;
        View prevArrow;
        View timerView;
        View expandView;
        ViewPager2 recyclerView;
        MatchCommentaryTabView.MatchCommentaryImageSet imageSet;
        RecyclerModelAdapter adapter;

        /**
         * The same Runnable instance is what removeCallbacks and hasCallbacks look for, so it is
         * created once per holder and never replaced.
         */
        Handler timerHandler = null;
        Runnable timerRunnable = null;

        public MatchCommentaryImageSetHolder(View view) {
            super(view);
            rootView = view;

            // A Handler built without a Looper posts to the thread running the constructor, so
            // timer callbacks run on that thread.
            timerHandler = new Handler();
            timerRunnable = new Runnable() {
                @Override
                public void run() {

                    // If the holder is off screen, the timer does not advance the page; it hands
                    // over to the three-second visibility polling instead.
                    if (isFactVisible()) {
                        deltaPage(1);
                    }
                    else {
                        Log.d(TAG, "onAnimationEnd: NOT VISIBLE");
                        delayVisibilityCheck();
                    }
                }
            };

            timerView = view.findViewById(R.id.postact_timer_bar);

            expandView = view.findViewById(R.id.commentary_image_expand);
            nextArrow = view.findViewById(R.id.arrow_next);
            prevArrow = view.findViewById(R.id.arrow_prev);

            nextArrow.setOnClickListener(this);
            prevArrow.setOnClickListener(this);
            expandView.setOnClickListener(this);

            recyclerView = view.findViewById(R.id.recycler_horizontal);

            // Swiping the pager is turned off; pages change only through the arrows, the timer, or
            // the touch listener set in setupGestures.
            recyclerView.setUserInputEnabled(false);

            // Clipping is disabled so neighbouring pages can be drawn inside the side padding.
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
            recyclerView.setClipToOutline(false);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = getActivity(view.getContext());
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = MetricUtils.dpToPx(recyclerView.getContext(), 260);
            int width = displayMetrics.widthPixels;
            // side padding that centers a 260dp page
            int pad = (width - height) / 2;
            Log.d(TAG, "MatchCommentaryImageSetHolder: PX " + displayMetrics.widthPixels + ", " + height + ", " + pad);
            recyclerView.setPadding(pad, 0, pad, 0);

            // Keeping three pages attached on each side lets the neighbours stay visible in the
            // padding.
            recyclerView.setOffscreenPageLimit(3);
            recyclerView.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // Shifts each page 12 px per page of distance from the centre; a page one step
                    // to the right moves 12 px right.
                    page.setTranslationX(position * 12);
                }
            });

            ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    refreshCounter();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // Any settle, whether from the timer, an arrow or a programmatic
                    // setCurrentItem, restarts the five-second timer, which makes the auto-advance
                    // continuous.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {

                        startTimer();
                    }
                }
            };

            recyclerView.registerOnPageChangeCallback(pageListener);

            adapter = new RecyclerModelAdapter();

            adapter.addDelegate(CalcioMatchCommentary.class, new MatchCommenteryImageHolderDelegate());

            recyclerView.setAdapter(adapter);
        }

        private void refreshCounter() {
            adapter.getItemCount();
        }

        public void bind(MatchCommentaryTabView.MatchCommentaryImageSet items) {

            // The holder may be recycled for another set, so a pending advance from the previous
            // set is cancelled first.
            timerHandler.removeCallbacks(timerRunnable);

            ViewGroup.LayoutParams timerParams = timerView.getLayoutParams();
            // Collapses the timer bar to zero width for the new set.
            timerParams.width = 0;
            timerView.setLayoutParams(timerParams);

            // Jumps to page 0 without animation before the new data is attached.
            recyclerView.setCurrentItem(0, false);


            imageSet = items;
            adapter.setData(items.commentaries);
            refreshCounter();

            //mettiamo un timer abbastanza lungo da far si che il gruppo sia visibile
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Skips starting the timer when a pager settle has already scheduled one, so
                    // only one advance is ever pending.
                    if (!timerHandler.hasCallbacks(timerRunnable)) {
                        startTimer();
                    }
                }
            }, 3000);
        }

        /**
         * Invoked through delayVisibilityCheck. When visible it advances one page; otherwise it
         * keeps polling every three seconds.
         */
        public void checkNewlyVisible() {

            if (isFactVisible()) {

                deltaPage(1);
            }
            else {

                // Polling stops once the Activity is destroyed, which ends the retry loop; the
                // context is cast to Activity here.
                if (rootView.getContext() != null && !((Activity) rootView.getContext()).isDestroyed()) {
                    delayVisibilityCheck();
                }
            }
        }

        public void delayVisibilityCheck() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkNewlyVisible();
                }
            }, 3000);
        }

        /**
         * Handles a single step in either direction; dir 0 does nothing.
         */
        public void deltaPage(int dir) {

            if (dir != 0) {

                // Wraparound example with 4 images: from page 3 with dir 1, newValue 4 becomes 0;
                // from page 0 with dir -1, newValue -1 becomes 3.
                int currentItem = recyclerView.getCurrentItem();
                int newValue = currentItem + dir;

                // wrap around at both ends
                if (newValue < 0)
                    newValue += imageSet.size();
                else if (newValue >= imageSet.size())
                    newValue -= imageSet.size();

                // The animated change ends in SCROLL_STATE_IDLE, which schedules the next timer
                // tick.
                recyclerView.setCurrentItem(newValue);
            }
        }

        public boolean isFactVisible() {
            return UIUtils.isViewVisible(getActivity(rootView.getContext()), rootView);
        }

        @Override
        public void onClick(View view) {

            // The arrows map to +1 and -1; only when neither matched is the expand control
            // checked.
            int dir = 0;

            if (view == nextArrow)
                dir = 1;

            if (view == prevArrow)
                dir = -1;

            if (dir != 0) {

                deltaPage(dir);
                return;
            }

            if (view == expandView) {

                // The current page index also indexes commentaries, because bind gave that same
                // list to the page adapter.
                CalcioMatchCommentary item = (CalcioMatchCommentary)imageSet.commentaries.get(recyclerView.getCurrentItem());
                if (item != null) {
                    showItemPopup(item);
                }

                return;
            }
        }

        /**
         * A tap counts only on the centred page; taps on neighbouring pages visible in the padding
         * are ignored.
         */
        public void pageClicked(CalcioMatchCommentary item, int index) {

            Log.d(TAG, "pageClicked: " + index + ", " + recyclerView.getCurrentItem());
            if (index != recyclerView.getCurrentItem())
                return;

            showItemPopup(item);
        }

        public void setupGestures() {

            recyclerView.setOnTouchListener(new View.OnTouchListener() {

                // These are kept in the listener between the down and up events of one touch.
                int downX, upX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                        downX = (int)event.getX();
                        Log.i(TAG," downX "+downX);
                        return true;
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP) {

                        upX = (int)event.getX();

                        Log.i(TAG," upX "+upX);

                        // now compute the downX and upX values to determine whether the user scrolled them to the right or left

                        if(upX - downX > 100) {
                            // Right
                            Log.d(TAG, "onTouch: SWIPE RIGHT");
                            deltaPage(1);
                        } else if(downX - upX > 100) {
                            // Left
                            Log.d(TAG, "onTouch: SWIPE LEFT");
                            deltaPage(-1);
                        }

                        // Down and up events are consumed (true); other actions are passed on.
                        return true;
                    }

                    return false;

                }
            });

        }

        public void showItemPopup(CalcioMatchCommentary item) {
            // The context must be a BaseToolbarActivity or this cast throws; item.text is passed
            // as the image source, the same value the page loads.
            BaseToolbarActivity activity = (BaseToolbarActivity)recyclerView.getContext();
            activity.showPopup(new ImagePopup(recyclerView.getContext(), item.text, ""));
        }

        public void startTimer() {

            // A measured width of 0 means the pager has not been laid out yet, so no timer is
            // scheduled; a later idle settle or the delayed call in bind can start it.
            if (recyclerView.getMeasuredWidth() == 0)
                return;

            // Removing first ensures at most one pending advance.
            timerHandler.removeCallbacks(timerRunnable); //pulizia
            timerHandler.postDelayed(timerRunnable, 5000);

        }

        /**
         * An inner, non-static class so its pages can call pageClicked on the enclosing holder.
         */
        public class MatchCommenteryImageHolderDelegate extends ModelViewHolderDelegate<CalcioMatchCommentary> {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                View view = inflater.inflate(R.layout.listitem_commentary_image, viewGroup, false);
                return new MatchCommenteryImageHolder(view);
            }

            @Override
            public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioMatchCommentary calcioMatchCommentary, int i) {
                MatchCommenteryImageHolder holder = (MatchCommenteryImageHolder)viewHolder;
                holder.bind(calcioMatchCommentary, i);
            }

            public class MatchCommenteryImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                CalcioMatchCommentary item;
                ImageView imageView;
                /**
                 * Stored on bind so a tap can be compared with the pager's current item in
                 * pageClicked.
                 */
                int position = 0;

                public MatchCommenteryImageHolder(View itemView) {
                    super(itemView);
                    imageView = itemView.findViewById(R.id.commentary_image);
                    imageView.setOnClickListener(this);
                }

                public void bind(CalcioMatchCommentary calcioMatchCommentary, int i) {
                    this.position = i;
                    item = calcioMatchCommentary;
                    // The commentary's text field holds the image URL loaded by Picasso.
                    Picasso.get().load(calcioMatchCommentary.text).into(imageView);
                }

                @Override
                public void onClick(View view) {

                    Log.d(TAG, "onClick: ");

                    pageClicked(item, position);
                }
            }
        }

    }

}
