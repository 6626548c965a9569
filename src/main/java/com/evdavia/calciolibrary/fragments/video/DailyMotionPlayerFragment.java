/*
 * Shows a Dailymotion video inside the DMWebVideoView found by id, loading the video id held in
 * the inherited video field whenever the base class asks it to start. On each start the fragment
 * registers itself as the player's event listener, and it reports fullscreen toggles to the
 * hosting activity, which must be a BaseVideoPlayerActivity. Pausing the fragment pauses the
 * player, and release clears the video and stops the web view, so a later play of the same object
 * reloads it.
 */
package com.evdavia.calciolibrary.fragments.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.dailymotion.websdk.DMWebVideoView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.BaseVideoPlayerActivity;

/**
 * Hosts the Dailymotion web player and forwards its fullscreen changes to the hosting
 * BaseVideoPlayerActivity.
 */
public class DailyMotionPlayerFragment extends VideoBaseFragment implements DMWebVideoView.Listener {

    public DailyMotionPlayerFragment() {
    }

    public static DailyMotionPlayerFragment newInstance() {
        DailyMotionPlayerFragment fragment = new DailyMotionPlayerFragment();
        return fragment;
    }

    public DMWebVideoView getPlayer() {
        // Looks the view up on every call instead of keeping it in a field, so the result always
        // follows the current layout.
        DMWebVideoView player = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
        return player;
    }

    @Override
    public boolean isFullscreen() {
        return getPlayer().isFullscreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams params = getPlayer().getLayoutParams();
        // Landscape fills the parent; otherwise the height is derived from the width, e.g. a width
        // of 360 gives 360 * 16 / 9 = 640 with integer division.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = params.width * 16 / 9;
        }
        getPlayer().setLayoutParams(params);
        getPlayer().bringToFront();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.video_player_dailymotion, container, false);

        return root;
    }

    @Override
    public void onEvent(String s) {
        // Only "fullscreenchange" is acted on.
        if (s != null && s.compareTo("fullscreenchange") == 0) {
            // The cast throws if the host is any other activity type.
            BaseVideoPlayerActivity a = (BaseVideoPlayerActivity) getActivity();
            a.onFullscreen(getPlayer().isFullscreen());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPlayer().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void release() {
        // Clearing video makes the next playVideo treat any video as new and call
        // startCurrentVideo, even for the same object.
        video = null;
        WebView webView = getPlayer();
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("");
        }
    }


    @Override
    public void startCurrentVideo(boolean isMutedByCurrentSystemVolume) {
        if (video != null) {
            final DMWebVideoView player = getPlayer();
            if (player != null) {
                player.setEventListener(this);
                player.setVideoId(video.remoteId);
                player.load();

                System.out.println("DM LOADED: " + video.remoteId);
            }
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
