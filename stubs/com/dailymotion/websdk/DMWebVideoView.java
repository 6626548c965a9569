// Stand-in for Dailymotion's DMWebVideoView (never published to a registry): a WebView that loads the Dailymotion embed player and reports "fullscreenchange" when the page enters or leaves fullscreen.
package com.dailymotion.websdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DMWebVideoView extends WebView {
    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";

    private String videoId;
    private Listener eventListener;
    private boolean fullscreen = false;

    public DMWebVideoView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                setFullscreen(true);
            }

            @Override
            public void onHideCustomView() {
                setFullscreen(false);
            }
        });
    }

    public void setEventListener(Listener listener) {
        this.eventListener = listener;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void load() {
        onResume();
        loadUrl(EMBED_URL + videoId + "?autoplay=1");
    }

    public void pause() {
        onPause();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (eventListener != null) {
            eventListener.onEvent("fullscreenchange");
        }
    }

    public interface Listener {
        void onEvent(String event);
    }
}
