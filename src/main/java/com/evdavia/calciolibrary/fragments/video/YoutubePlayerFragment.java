package com.evdavia.calciolibrary.fragments.video;

import com.evdavia.calciolibrary.utils.VideoUtils;

/**
 * Plays YouTube videos in the web player through the source's HTML template.
 */
public class YoutubePlayerFragment extends VideoPlayerWebFragment {

    public YoutubePlayerFragment() {
    }

    @Override
    public void startCurrentVideo(boolean isMutedByCurrentSystemVolume) {
        if (video != null && getPlayer() != null) {
            VideoUtils.loadTemplateVideo(getPlayer(), video);
            startListenVideoSize();
        }
    }
}
