/*
 * Drives full-screen story pages in a RecyclerView and keeps media running only on the page the
 * pager reports as selected. The delegate maps each bound position to its StoryHolder. It forwards
 * page selection, drag and scroll-idle events to the single active holder. Each holder shows one
 * entry of an item's media list at a time: photos get a random zoom-and-pan animation and a timed
 * progress bar, and videos play in a VideoView created on demand. Advance runnables are posted on
 * the main looper, and the holder's advance callback, set by the delegate at bind time, passes the
 * bound position to the PageAdvanceListener.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialItemMedia;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Random;

/**
 * Delegate for paged (full-screen) story holders.
 * Only the currently visible page has its media active at a time.
 * Images use a Ken Burns effect (random zoom + pan from {@link StoryHolder#KB_PRESETS}) while a
 * 10s photo timeline runs, after which the next story is requested. Videos play when their media
 * is shown on an active page or when the video area is tapped; an advance is requested 1s after
 * playback completes.
 * Advancing to the next story is coordinated via {@link PageAdvanceListener}.
 */

public class PagedStoryHolderDelegate extends ModelViewHolderDelegate<SocialItem> {

    private static final String TAG = "PagedStoryHolderDelegat";

    /**
     * Receives the adapter position of the story asking to move on; this is the position captured
     * when that holder was last bound.
     */
    public interface PageAdvanceListener {
        void onRequestAdvance(int position);
    }

    /**
     * Optional; while it is null, an advance request does nothing and the story stays on screen.
     */
    private PageAdvanceListener advanceListener;
    /**
     * Maps position to holder; each holder sits under at most one key, because binding removes its
     * old entry before adding the new one.
     */
    private final HashMap<Integer, StoryHolder> holders = new HashMap<>();
    /**
     * The one holder whose media may be running; null while the selected page's holder is not
     * bound yet.
     */
    private StoryHolder activeHolder = null;
    /**
     * Position last reported as selected; binding compares against it to decide whether to
     * activate.
     */
    private int currentPage = 0;

    public void setAdvanceListener(PageAdvanceListener l) {
        this.advanceListener = l;
    }

    /** Sets the page whose holder gets activated once it is bound. */
    public void setInitialPage(int page) {
        // Only a bind at this position triggers activation, so set it before the first bind; later
        // changes go through onPageSelected.
        this.currentPage = page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_story_paged, parent, false);
        return new StoryHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SocialItem item, int position) {
        StoryHolder sh = (StoryHolder) holder;
        // Drop any previous position mapping for this recycled holder
        holders.values().remove(sh);
        // put replaces any other holder mapped to this position, so a lookup returns the most
        // recently bound holder.
        holders.put(position, sh);
        // If this holder was the active one (its itemView was recycled), reset the reference
        if (activeHolder == sh) activeHolder = null;

        // The lambda captures this bind's position; a later rebind replaces the callback with one
        // for the new position.
        sh.setAdvanceCallback(() -> {
            if (advanceListener != null) advanceListener.onRequestAdvance(position);
        });
        // bind resets the holder to inactive and stops anything left running by the previous item.
        sh.bind(item);

        // If this is the currently visible page, activate immediately
        if (position == currentPage) {
            // Activation is posted so it runs after the current layout pass; the runnable checks
            // again that the page is still selected and that this holder still owns the position,
            // because a scroll or rebind may happen first.
            sh.itemView.post(() -> {
                if (position == currentPage && holders.get(position) == sh) activateHolder(sh);
            });
        }
    }

    /** Activates the media of the selected page. */
    public void onPageSelected(int position) {
        // Updated first so that a bind arriving later for this position sees it as current.
        currentPage = position;
        // The previous page is stopped even when the new page's holder is missing, so two pages
        // never play at once.
        if (activeHolder != null) {
            activeHolder.deactivate();
            activeHolder = null;
        }
        StoryHolder sh = holders.get(position);
        if (sh != null) {
            activateHolder(sh);
        }
        // If holder not yet bound, activation will happen in onModelBindViewHolder
    }

    /** Resumes the active page once scrolling settles. */
    public void onScrollIdle() {
        // Does nothing when no page is active; resumeInteraction also only clears the paused flag
        // on a holder that is not activated.
        if (activeHolder != null) {
            activeHolder.resumeInteraction();
        }
    }

    /** Pauses the active page while the user drags. */
    public void onUserDrag() {
        // Only the active holder is paused; its flag is cleared by resumeInteraction or by a
        // rebind.
        if (activeHolder != null) {
            activeHolder.pauseInteraction();
        }
    }

    private void activateHolder(StoryHolder sh) {
        // Activating the current holder again would restart its media, so that case is skipped.
        if (activeHolder == sh) return;
        if (activeHolder != null) {
            activeHolder.deactivate();
        }
        activeHolder = sh;
        sh.activate();
    }

    // ======================== StoryHolder ========================

    public static class StoryHolder extends RecyclerView.ViewHolder {

        // Each preset: {end zoom, horizontal pan factor, vertical pan factor}
        private static final float[][] KB_PRESETS = {
                {1.25f,  0.5f,  0.2f},
                {1.30f, -0.4f, -0.3f},
                {1.20f,  0.0f,  0.0f},
                {1.20f,  0.5f, -0.2f},
                {1.25f, -0.3f,  0.3f},
                {1.15f,  0.0f, -0.4f},
        };

        /**
         * Length of the photo timeline and of the delay before a photo requests an advance.
         */
        private static final long PHOTO_ADVANCE_DELAY_MS = 10000L;
        /**
         * Wait after a video completes, during which the timeline stays full.
         */
        private static final long VIDEO_ADVANCE_DELAY_MS = 1000L;
        /**
         * Range of the timeline bar; progress runs from 0 to this value, so 500 means halfway.
         */
        private static final int TIMELINE_MAX = 1000;
        /**
         * Shared by all holders and used only to pick a zoom preset.
         */
        private static final Random random = new Random();

        ImageView imageView;
        FrameLayout videoContainer;
        ImageView playBtn;
        ProgressBar progress;
        ProgressBar timeline;
        ImageView prevBtn;
        ImageView nextBtn;
        ImageView authorThumb;
        TextView authorName;
        TextView message;
        VideoView videoView;

        /**
         * The bound story; null until the first bind.
         */
        SocialItem item;
        /**
         * Index into item.media of the entry on screen; reset to 0 on bind but kept by deactivate,
         * so a page that comes back shows the same entry.
         */
        int currentMediaIndex = 0;
        /**
         * True while this page is the selected one; it decides whether showMedia starts playback
         * and whether a late image load starts the zoom.
         */
        boolean activated = false;
        /**
         * Set during a user drag; no advance is scheduled or fired while it is true.
         */
        boolean paused = false;
        /**
         * Non-null only while a zoom-and-pan runs; the image-load callback checks it so a second
         * animation is not started.
         */
        ValueAnimator panAnimator;
        private ValueAnimator timelineAnimator;
        /**
         * Bound to the main looper, so advance runnables run on the UI thread alongside the views.
         */
        private final Handler autoAdvanceHandler = new Handler(Looper.getMainLooper());
        /**
         * Kept so the pending post can be removed when navigation, pause or rebind cancels it.
         */
        private Runnable autoAdvanceRunnable;
        /**
         * Set by the delegate on each bind; run to request the next story.
         */
        private Runnable advanceCallback;

        public StoryHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.story_image);
            videoContainer = v.findViewById(R.id.story_video_container);
            playBtn = v.findViewById(R.id.story_play_btn);
            progress = v.findViewById(R.id.story_progress);
            timeline = v.findViewById(R.id.story_timeline);
            prevBtn = v.findViewById(R.id.story_prev);
            nextBtn = v.findViewById(R.id.story_next);
            authorThumb = v.findViewById(R.id.story_author_thumb);
            authorName = v.findViewById(R.id.story_author_name);
            message = v.findViewById(R.id.story_message);

            // Each clickable view gets a listener built with this holder and a distinct selector
            // value.
            prevBtn.setOnClickListener(new PagedStoryClickListener(this, 1));
            nextBtn.setOnClickListener(new PagedStoryClickListener(this, 2));
            videoContainer.setOnClickListener(new PagedStoryClickListener(this, 0));
            playBtn.setOnClickListener(new PagedStoryClickListener(this, 3));
        }

        /**
         * showMedia ignores an index below zero, but by then the pending advance and timeline are
         * already cancelled.
         */
        static void handlePrevClick(StoryHolder h, View v) {
            h.cancelAutoAdvance();
            h.showMedia(h.currentMediaIndex - 1);
        }

        /**
         * Cancels the pending advance first; if the page is active, showMedia then restarts the
         * timer or playback for the new entry.
         */
        static void handleNextClick(StoryHolder h, View v) {
            h.cancelAutoAdvance();
            h.showMedia(h.currentMediaIndex + 1);
        }

        static void handleVideoContainerClick(StoryHolder h, View v) {
            // Tap resumes the current video, or starts it if none is loaded yet
            h.cancelAutoAdvance();
            // With a player present, a tap resumes playback and rebuilds the timeline from the
            // current position, because cancelAutoAdvance has just reset the bar to zero.
            if (h.videoView != null) {
                h.videoView.start();
                h.playBtn.setVisibility(View.GONE);
                h.startVideoTimeline();
            } else if (h.isCurrentMediaVideo()) {
                h.startVideo(h.item.media.get(h.currentMediaIndex));
            }
        }

        static void handlePlayClick(StoryHolder h, View v) {
            // Toggles the existing player; with no player the play button does nothing.
            if (h.videoView == null) return;
            // Pausing goes through cancelAutoAdvance, which resets the bar to zero, so
            // resumeInteraction's completed-video check cannot mistake a user pause for a finished
            // video.
            if (h.videoView.isPlaying()) {
                h.cancelAutoAdvance();
                h.pauseTimeline();
                h.videoView.pause();
                h.playBtn.setVisibility(View.VISIBLE);
            } else {
                h.cancelAutoAdvance();
                h.videoView.start();
                h.playBtn.setVisibility(View.GONE);
                h.startVideoTimeline();
            }
        }

        static void updatePhotoTimeline(StoryHolder h, ValueAnimator a) {
            // Values come from ValueAnimator.ofInt, so the boxed Integer unboxes to a progress
            // between 0 and TIMELINE_MAX.
            h.timeline.setProgress((int) a.getAnimatedValue());
        }

        static void updateVideoTimeline(StoryHolder h, ValueAnimator a) {
            // Same conversion for the video timeline, whose start value reflects the playback
            // position.
            h.timeline.setProgress((int) a.getAnimatedValue());
        }

        static void runResumeAdvance(StoryHolder h) {
            // Each advance entry point checks paused again when it fires, so a run that arrives
            // after a drag has begun does not advance the pager.
            if (h.advanceCallback != null && !h.paused) h.advanceCallback.run();
        }

        static void runPhotoAdvance(StoryHolder h) {
            if (h.advanceCallback != null && !h.paused) h.advanceCallback.run();
        }

        static void runVideoAdvance(StoryHolder h) {
            if (h.advanceCallback != null && !h.paused) h.advanceCallback.run();
        }

        private boolean isCurrentMediaVideo() {
            if (item != null && item.media != null && currentMediaIndex < item.media.size()) {
                // The index check keeps a stale index from throwing, and calling equals on the
                // literal makes a null type count as not video.
                return "video".equals(item.media.get(currentMediaIndex).type);
            }
            return false;
        }

        public void setAdvanceCallback(Runnable callback) {
            this.advanceCallback = callback;
        }

        public void bind(SocialItem item) {
            Log.d(TAG, "bind SocialItem id=" + item.id);
            this.item = item;
            // Clears per-item state, because a recycled holder may still carry the previous
            // story's index and flags.
            this.currentMediaIndex = 0;
            this.activated = false;
            this.paused = false;

            // Stops whatever the previous item left running before the new content is shown.
            stopVideo();
            cancelPan();
            cancelAutoAdvance();
            stopTimeline();

            // Author info
            if (item.author != null) {
                authorName.setText(item.author.name);
                if (item.author.thumb != null) {
                    ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(item.author.thumb, authorThumb);
                } else {
                    // Cleared so a recycled view does not keep the previous author's picture.
                    authorThumb.setImageDrawable(null);
                }
            } else {
                authorName.setText(null);
                authorThumb.setImageDrawable(null);
            }

            // Message
            if (item.htmlText != null) {
                message.setText(item.htmlText);
                // LinkMovementMethod makes links in the message text respond to taps.
                message.setMovementMethod(LinkMovementMethod.getInstance());
                message.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.GONE);
            }

            // Show first media (poster frame only, no activation)
            if (item.media != null && item.media.size() > 0) {
                showMediaThumbnail(0);
            }

            // Also runs with no media; a count of 0 hides both buttons.
            updateNavButtons();
        }

        /** Pauses the running timeline animation. */
        private void pauseTimeline() {
            // pause() only applies to a running animator; resumeInteraction later reads the paused
            // animator's fraction.
            if (timelineAnimator != null && timelineAnimator.isRunning()) {
                timelineAnimator.pause();
            }
        }

        private void stopTimeline() {
            if (timelineAnimator != null) {
                // Once the animator is cancelled and dropped, a later resume has nothing to
                // continue, and the bar goes back to zero.
                timelineAnimator.cancel();
                timelineAnimator = null;
            }
            timeline.setProgress(0);
        }

        /** Start a linear timeline from 0 to TIMELINE_MAX over the photo advance delay. */
        private void startPhotoTimeline() {
            stopTimeline();
            timeline.setProgress(0);
            timeline.setVisibility(View.VISIBLE);
            timelineAnimator = ValueAnimator.ofInt(0, TIMELINE_MAX);
            timelineAnimator.setDuration(PHOTO_ADVANCE_DELAY_MS);
            timelineAnimator.setInterpolator(new LinearInterpolator());
            timelineAnimator.addUpdateListener(new PagedStoryAnimationListener(this, 0));
            timelineAnimator.start();
        }

        /** Sync the timeline to the video's current playback position and animate to the end. */
        private void startVideoTimeline() {
            stopTimeline();
            // The bar is shown even when no animator can be built yet; it then stays at zero until
            // a later call.
            timeline.setVisibility(View.VISIBLE);
            if (videoView == null) return;
            int duration = videoView.getDuration();
            // getDuration can be zero or less before the media is prepared; no animator is built
            // then, which also avoids a division by zero.
            if (duration <= 0) return;
            int position = videoView.getCurrentPosition();
            // Starts at the current playback fraction: at 3000 ms into a 12000 ms video the bar
            // starts at 3000*1000/12000 = 250 and runs to 1000 over the remaining 9000 ms. The
            // long cast keeps position*1000 from overflowing an int.
            timelineAnimator = ValueAnimator.ofInt(
                    (int) ((long) position * TIMELINE_MAX / duration), TIMELINE_MAX);
            timelineAnimator.setDuration(duration - position);
            timelineAnimator.setInterpolator(new LinearInterpolator());
            timelineAnimator.addUpdateListener(new PagedStoryAnimationListener(this, 1));
            timelineAnimator.start();
        }

        /**
         * Cancel any pending advance and pause the timeline, leaving the current item displayed.
         * Use {@link #resumeInteraction()} to continue.
         */
        public void pauseInteraction() {
            // Unlike cancelAutoAdvance, this keeps the timeline animator, so its fraction is still
            // there for resumeInteraction.
            paused = true;
            if (autoAdvanceRunnable != null) {
                autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
                autoAdvanceRunnable = null;
            }
            pauseTimeline();
        }

        public void resumeInteraction() {
            paused = false;
            // An inactive page only has its paused flag cleared; activate starts its media later.
            if (!activated) return;
            if (!isCurrentMediaVideo()) {
                // Resume a paused photo timeline from where it left off
                if (timelineAnimator != null && timelineAnimator.isPaused()) {
                    // The remaining delay comes from the paused fraction: paused at 0.4, the bar
                    // resumes from 400 and the advance is posted 10000 - 4000 = 6000 ms later.
                    float fraction = timelineAnimator.getAnimatedFraction();
                    timelineAnimator.resume();
                    long remaining = PHOTO_ADVANCE_DELAY_MS - (long)(fraction * PHOTO_ADVANCE_DELAY_MS);
                    // A fraction at or past the end would give zero or less, so a short 100 ms
                    // delay still fires the advance.
                    if (remaining <= 0) remaining = 100;
                    autoAdvanceRunnable = new StoryHolderRunnable(this, 0);
                    autoAdvanceHandler.postDelayed(autoAdvanceRunnable, remaining);
                    return;
                }
                // No paused timeline — start a fresh full-duration photo timer
                schedulePhotoAdvance();
                return;
            }
            // Video: a visible play button with a full bar means playback has completed
            if (playBtn.getVisibility() == View.VISIBLE && timeline.getProgress() >= TIMELINE_MAX) {
                // Uses the short video delay and leaves the full bar in place.
                scheduleVideoAdvance();
            } else if (videoView != null && videoView.isPlaying()) {
                // Restart the timeline so it follows the ongoing playback
                startVideoTimeline();
            }
        }

        public void activate() {
            // A second activate is ignored so playback and timers are not restarted.
            if (activated) return;
            activated = true;
            // The flag is set before the media check, so an empty story counts as active but
            // starts nothing.
            if (item == null || item.media == null || item.media.isEmpty()) return;
            SocialItemMedia media = item.media.get(currentMediaIndex);
            if ("video".equals(media.type)) {
                startVideo(media);
            } else {
                // The zoom waits for the image load, while the timer and the bar start right away.
                startKenBurns();
                schedulePhotoAdvance();
            }
        }

        public void deactivate() {
            activated = false;
            stopVideo();
            cancelPan();
            cancelAutoAdvance();
            stopTimeline();
            // Puts the poster back in center-crop so a page scrolled back into view shows a still
            // frame; stopVideo has already hidden the video container.
            if (item != null && item.media != null && currentMediaIndex < item.media.size()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        /** Show a media item as a thumbnail (no video playback, no Ken Burns). */
        private void showMediaThumbnail(int index) {
            // Callers must pass a valid index; bind and showMedia check the range first.
            SocialItemMedia media = item.media.get(index);
            // Showing a poster tears down any player left from the previous entry.
            stopVideo();
            videoContainer.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(View.VISIBLE);
            if ("video".equals(media.type)) {
                playBtn.setVisibility(View.VISIBLE);
            } else {
                playBtn.setVisibility(View.GONE);
            }
            timeline.setProgress(0);
            timeline.setVisibility(View.VISIBLE);
            // The poster for both photos and videos comes from media.thumb.
            ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(media.thumb, imageView);
        }

        /** Navigate to a specific media index and activate it. */
        public void showMedia(int index) {
            // Out-of-range or missing media leaves everything as it is, including any running
            // timer.
            if (item == null || item.media == null || index < 0 || index >= item.media.size()) return;
            stopVideo();
            cancelPan();
            cancelAutoAdvance();
            stopTimeline();
            currentMediaIndex = index;
            showMediaThumbnail(index);
            updateNavButtons();

            // An inactive page only gets the poster; activate starts the media at
            // currentMediaIndex later.
            if (activated) {
                SocialItemMedia media = item.media.get(index);
                if ("video".equals(media.type)) {
                    startVideo(media);
                } else {
                    startKenBurns();
                    schedulePhotoAdvance();
                }
            }
        }

        private void updateNavButtons() {
            int count = (item != null && item.media != null) ? item.media.size() : 0;
            // With three entries at index 2, prev shows and next hides; with no media both hide
            // because 0 < -1 is false.
            prevBtn.setVisibility(currentMediaIndex > 0 ? View.VISIBLE : View.GONE);
            nextBtn.setVisibility(currentMediaIndex < count - 1 ? View.VISIBLE : View.GONE);
        }

        /** Start Ken Burns pan animation on the current image. */
        private void startKenBurns() {
            cancelPan();
            SocialItemMedia media = item.media.get(currentMediaIndex);
            // Loads the image into the view again through Picasso; the zoom needs the drawable's
            // real size, so it only starts on success.
            Picasso.get().load(media.thumb).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.post(() -> {
                        // The callback may arrive after the user has moved on, so it checks that
                        // the page is still active, no zoom is running, and the same media object
                        // (by identity) is still current.
                        if (activated && panAnimator == null && item.media != null
                                && currentMediaIndex < item.media.size()
                                && item.media.get(currentMediaIndex) == media) {
                            applyKenBurns();
                        }
                    });
                }
                @Override
                public void onError(Exception e) {}
            });
        }

        private void cancelPan() {
            if (panAnimator != null) {
                panAnimator.cancel();
                panAnimator = null;
            }
            // Restores center-crop because applyKenBurns switches the view to MATRIX scaling.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        private void cancelAutoAdvance() {
            if (autoAdvanceRunnable != null) {
                autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
                autoAdvanceRunnable = null;
            }
            // Also resets the bar, so every caller that cancels an advance loses its timeline
            // progress as well.
            stopTimeline();
        }

        /** Schedule a photo advance and start the 10s timeline. */
        private void schedulePhotoAdvance() {
            // While paused nothing is scheduled; resumeInteraction later starts a fresh
            // full-length timer.
            if (paused) return;
            cancelAutoAdvance();
            startPhotoTimeline();
            autoAdvanceRunnable = new StoryHolderRunnable(this, 2);
            autoAdvanceHandler.postDelayed(autoAdvanceRunnable, PHOTO_ADVANCE_DELAY_MS);
        }

        /** Schedule a short advance for video media. */
        private void scheduleVideoAdvance() {
            if (paused) return;
            // Only the pending post is removed, not the timeline, so the full bar set on
            // completion stays visible during the wait.
            if (autoAdvanceRunnable != null) autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
            autoAdvanceRunnable = new StoryHolderRunnable(this, 1);
            autoAdvanceHandler.postDelayed(autoAdvanceRunnable, VIDEO_ADVANCE_DELAY_MS);
        }

        /** Zoom and pan the loaded image with a randomly chosen preset, back and forth. */
        private void applyKenBurns() {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) return;
            float viewW = imageView.getWidth();
            float viewH = imageView.getHeight();
            float drawW = drawable.getIntrinsicWidth();
            float drawH = drawable.getIntrinsicHeight();
            // Needs a laid-out view and an image of known size; otherwise the image stays
            // center-cropped with no animation.
            if (drawW <= 0 || drawH <= 0 || viewW <= 0 || viewH <= 0) return;

            // Start from a center-crop matrix
            float baseScale = Math.max(viewW / drawW, viewH / drawH);
            // baseScale is the larger fit ratio: a 1000x1000 image in a 1080x1920 view gives
            // max(1.08, 1.92) = 1.92, so it is drawn at 1920x1920 and shifted by (1080-1920)/2 =
            // -420 horizontally.
            Matrix matrix = new Matrix();
            matrix.setScale(baseScale, baseScale);
            matrix.postTranslate((viewW - drawW * baseScale) / 2f, (viewH - drawH * baseScale) / 2f);
            imageView.setImageMatrix(matrix);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            // A preset is picked at random each time the zoom starts.
            float[] preset = KB_PRESETS[random.nextInt(KB_PRESETS.length)];
            float endZoom = preset[0];
            float panX = preset[1];
            float panY = preset[2];

            panAnimator = ValueAnimator.ofFloat(0f, 1f);
            // The cycle repeats in reverse without end, so the image zooms in and back out until
            // cancelPan stops it.
            panAnimator.setDuration(10000L);
            panAnimator.setStartDelay(300L);
            panAnimator.setRepeatMode(ValueAnimator.REVERSE);
            panAnimator.setRepeatCount(ValueAnimator.INFINITE);
            panAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            panAnimator.addUpdateListener(a -> {
                float t = (float) a.getAnimatedValue();
                // Scale grows linearly in t from baseScale up to endZoom times baseScale.
                float scale = ((endZoom - 1f) * t + 1f) * baseScale;
                float scaledW = drawW * scale;
                float scaledH = drawH * scale;
                // Pan within the overflow so no empty area shows
                float maxDx = Math.max(0f, (scaledW - viewW) / 2f);
                float maxDy = Math.max(0f, (scaledH - viewH) / 2f);
                Matrix m = new Matrix();
                m.setScale(scale, scale);
                // Worked case for a 1000x1000 image in 1080x1920 with preset {1.25, 0.5, 0.2} at
                // t=1: scale 2.4 gives a 2400x2400 image, maxDx 660 and maxDy 240, so the left
                // edge sits at 330 - 660 = -330 and the top at 48 - 240 = -192. The image still
                // covers the view because every pan factor is within ±1.
                m.postTranslate(panX * t * maxDx + (viewW - scaledW) / 2f,
                        panY * t * maxDy + (viewH - scaledH) / 2f);
                imageView.setImageMatrix(m);
            });
            panAnimator.start();
        }

        private void startVideo(SocialItemMedia media) {
            // The spinner shows, and the poster stays visible until the first frame renders.
            progress.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Releases any earlier player before a new one is created, so each holder has at most
            // one.
            stopVideo();

            // A new VideoView is created on each start and added to the container at full size.
            videoView = new VideoView(itemView.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            videoContainer.removeAllViews();
            videoContainer.addView(videoView, lp);
            videoContainer.setVisibility(View.VISIBLE);
            // Transparent until rendering starts, so the poster shows instead of a blank video
            // surface.
            videoContainer.setAlpha(0);

            videoView.setOnInfoListener((mp, what, extra) -> {
                // Once the first frame is drawn, the poster is swapped for the video and the
                // timeline is synced, since duration and position are now known.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    progress.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    videoContainer.setAlpha(1.0f);
                    startVideoTimeline();
                    return true;
                }
                return false;
            });
            videoView.setOnCompletionListener(mp -> {
                // Completion leaves the bar full and the play button visible, which is the state
                // resumeInteraction treats as finished.
                playBtn.setVisibility(View.VISIBLE);
                stopTimeline();
                timeline.setProgress(TIMELINE_MAX);
                // During a drag no advance is posted; resumeInteraction schedules it once the drag
                // ends.
                if (!paused) scheduleVideoAdvance();
            });

            videoView.setVideoURI(Uri.parse(media.link));
            videoView.start();
        }

        private void stopVideo() {
            if (videoView != null) {
                try {
                    // Any exception while stopping is caught, so teardown goes on to remove the
                    // view.
                    videoView.stopPlayback();
                } catch (Exception e) {
                    // ignore
                }
                videoContainer.removeAllViews();
                videoView = null;
            }
            // Hidden and made transparent even when there is no player, so an idle container does
            // not cover the poster.
            videoContainer.setVisibility(View.GONE);
            videoContainer.setAlpha(0);
        }
    }
}
