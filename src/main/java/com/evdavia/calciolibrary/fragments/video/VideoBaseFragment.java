/*
 * Holds the shared playback flow for video fragments: playVideo either defers a request until the
 * view exists or hands the chosen video to the subclass's startCurrentVideo. The current video
 * survives recreation through the saved-state bundle, while a deferred request is replayed once
 * from onViewCreated. Subclasses override the no-op or false-returning hooks to add pause, resume
 * and release.
 */
package com.evdavia.calciolibrary.fragments.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.fragments.HomeFragment;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.views.video.VideoPlayerListener;

public abstract class VideoBaseFragment extends HomeFragment {
    private static final String TAG = "VideoBaseFragment";

    /**
     * Set only when playVideo runs before the view exists, and cleared right after it is replayed.
     */
    CalcioVideo pendingVideo;
    CalcioVideo video;
    VideoPlayerListener listener;

    protected boolean adShown = false;

    public VideoBaseFragment() {
    }

    public boolean backPressed()  {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    public boolean hasShownAds() { return adShown; }

    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the video is restored; pendingVideo and listener are not kept across recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("video")) {
            video = savedInstanceState.getParcelable("video");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (video!= null) {
            outState.putParcelable("video", video);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        if (pendingVideo != null) {
            playVideo(pendingVideo);
            pendingVideo = null;
        }
    }

    public void playVideo(CalcioVideo v) {
        Log.d(TAG, "FRAGMENT PLAY VIDEO: " + v + "; " + video);
        if (getView() == null) {
            Log.d(TAG, "playVideo: NULL VIEW");
            pendingVideo = v;
            return;
        }

        // Identity, not equals: only the very same object can be resumed, and only when
        // resumeVideo reports success; the base resumeVideo returns false, so by default every
        // call restarts playback.
        boolean equals =  (video == v);
        if (!equals || !resumeVideo()) {
            video = v;
            // A null argument clears the current video without starting anything.
            if (video != null) {
                startCurrentVideo(false);
            }
        } else {
            Log.d(TAG, "RESUMING VIDEO");
        }
    }

    public void pauseVideo() {
    }

    public void release() {
    }

    public boolean resumeVideo() {
        return false;
    }

    public abstract void startCurrentVideo(boolean isMutedByCurrentSystemVolume);

    public boolean shouldHideAd() {
        return false;
    }

    public boolean shouldHideAdOnFullscreen() {
        return false;
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        Log.d(TAG, "setPlayerListener: ");
        this.listener = listener;
    }
}
