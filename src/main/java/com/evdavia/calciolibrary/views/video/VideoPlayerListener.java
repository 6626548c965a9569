/*
 * Callback interface that reports a new video width and height.
 */
package com.evdavia.calciolibrary.views.video;

public interface VideoPlayerListener {
    void videoSizeChanged(int width, int height);
}
