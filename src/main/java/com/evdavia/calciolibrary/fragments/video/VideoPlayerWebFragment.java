/*
 * Plays a video in a VideoPlayerWebView, either from a template built by VideoUtils or from a
 * plain URL, and reports the player's first non-zero measured size to the VideoPlayerListener.
 * startCurrentVideo picks the source, startListenVideoSize hooks up fullscreen events and a
 * one-shot pre-draw size probe, and onEvent forwards fullscreen changes to the
 * BaseVideoPlayerActivity host. Because resumeVideo always returns true, asking the base class to
 * play the same video object again calls play on the existing player instead of reloading it.
 */
package com.evdavia.calciolibrary.fragments.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.BaseVideoPlayerActivity;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.views.video.VideoPlayerWebView;

public class VideoPlayerWebFragment extends VideoBaseFragment implements VideoPlayerWebView.Listener {

    private static final String TAG = "VideoPlayerWebFragment";

    public VideoPlayerWebFragment() {
    }

    public static VideoPlayerWebFragment newInstance() {
        VideoPlayerWebFragment fragment = new VideoPlayerWebFragment();
        return fragment;
    }

    /**
     * Each call adds a new pre-draw listener, and each one removes itself after it has reported
     * once.
     */
    void startListenVideoSize() {
        final VideoPlayerWebView view = getPlayer();
        if (view != null) {
            view.setEventListener(this);

            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // A height of 0 means layout has not measured the view yet, so the listener
                    // stays registered and tries again on the next pass.
                    if (view.getMeasuredHeight() != 0) {
                        if (listener != null) {
                            listener.videoSizeChanged(view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning false cancels the drawing pass, including the one in which the
                    // size was reported.
                    return false;
                }
            });
        }
    }

    public VideoPlayerWebView getPlayer() {
        VideoPlayerWebView player = (VideoPlayerWebView) findViewById(R.id.playerWebVideoView);
        return player;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams params = getPlayer().getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // For example, a width of 720 gives a height of 720 * 16 / 9 = 1280.
            params.height = params.width * 16 / 9;
        }
        Log.d(TAG, "onConfigurationChanged: " + params.width + ", " + params.height);
        getPlayer().setLayoutParams(params);
        getPlayer().bringToFront();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.video_player_web, container, false);

        return root;
    }

    @Override
    public void onEvent(String s) {
        if (s != null && s.compareTo("fullscreenchange") == 0) {
            BaseVideoPlayerActivity a = (BaseVideoPlayerActivity) getActivity();
            a.onFullscreen(getPlayer().isFullscreen());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Needs the player view to exist, since pauseVideo uses getPlayer's result without a null
        // check.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pauseVideo() {
        getPlayer().pause();
    }

    @Override
    public void release() {
        video = null;
        WebView webView = getPlayer();
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("");
        }
    }

    @Override
    public boolean resumeVideo() {
        // Reports success every time, so playVideo never reloads when the same video object is
        // passed again.
        getPlayer().play();
        return true;
    }

    @Override
    public void startCurrentVideo(boolean isMutedByCurrentSystemVolume) {
        if (video != null) {
            final VideoPlayerWebView player = getPlayer();
            if (player != null) {
                Log.d(TAG, "startCurrentVideo: " + listener + ", " + player.getMeasuredWidth() + ", " + player.getMeasuredHeight());

                // The format must equal "template" exactly; anything else falls through to the URL
                // branch, and a video with neither that format nor a URL loads nothing.
                if (video.format != null && video.format.compareTo("template") == 0) {
                    VideoUtils.loadTemplateVideo(getPlayer(), video);

                    startListenVideoSize();
                } else if (video.url != null) {
                    startListenVideoSize();

                    Log.d(TAG, "startCurrentVideo: videourl");
                    player.setVideoURL(video.url);
                    player.load();
                }
            }
        }
    }
}
