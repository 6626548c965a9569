/*
 * Plays a video's URL in the VideoView of the video_view layout, and looks the player up by id on
 * every call instead of keeping a reference to it. startCurrentVideo attaches a MediaController
 * and a prepared listener, sets the URI and starts playback. onPause pauses playback, and release
 * drops the video and stops playback. The video and listener fields come from VideoBaseFragment.
 */
package com.evdavia.calciolibrary.fragments.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;

/**
 * Plays a video file from its URL in a VideoView and reports the video's size to the listener
 * once it is prepared.
 */
public class VideoViewFragment extends VideoBaseFragment {

    public VideoViewFragment() {
    }

    public VideoView getPlayer() {
        // release and startCurrentVideo check this result for null before using it.
        return (VideoView) findViewById(R.id.video_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after super.onPause, so playback stops whenever the fragment leaves the
        // foreground.
        pauseVideo();
    }

    @Override
    public void pauseVideo() {
        getPlayer().pause();
    }

    @Override
    public void release() {
        // The video is cleared first, so a later startCurrentVideo does nothing until a new video
        // is set.
        video = null;
        VideoView player = getPlayer();
        if (player != null) {
            player.stopPlayback();
        }
    }

    @Override
    public boolean resumeVideo() {
        getPlayer().start();
        // Always reports success once start has been called.
        return true;
    }

    @Override
    public void startCurrentVideo(boolean isMutedByCurrentSystemVolume) {
        // Does nothing when there is no video or no URL.
        if (video != null && video.url != null) {
            VideoView player = getPlayer();
            if (player != null) {
                player.setMediaController(new MediaController(player.getContext()));
                // The listener field is read when the player is prepared, not when this is set up,
                // so a listener assigned after start still gets the width and height.
                player.setOnPreparedListener(mp -> {
                    if (listener != null) {
                        listener.videoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
                    }
                });
                player.setVideoURI(Uri.parse(video.url));
                player.start();
            }
        }
    }
}
