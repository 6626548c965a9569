/*
 * A WebView that hosts a web video player page, controls it by loading javascript: URLs and
 * mirrors its state in public fields. The page reports events by navigating to URLs with the
 * "dmevent" scheme. The WebViewClient intercepts those, updates fields such as paused, currentTime
 * and duration, sends play on "apiready" when auto-play is on, and passes each event name to the
 * listener. When the page asks for a custom view, the chrome client wraps it in a black full-size
 * FrameLayout added to the root layout; hideVideoView, the back key or the end of a native video
 * removes it. The context must be an Activity, and the root layout must be set by
 * setRootViewGroup, load or loadDataWithBaseURL before a custom view is shown.
 */
package com.evdavia.calciolibrary.views.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class VideoPlayerWebView extends WebView {

    private static final String TAG = "VideoPlayerWebView";
    private final String mExtraUA = "";
    /**
     * Same object getSettings returns; init uses it for the extra settings.
     */
    private WebSettings mWebSettings;
    /**
     * URL that load opens; set through setVideoURL.
     */
    private String mURL;
    private long mStartNanos;
    /**
     * Given by onShowCustomView and called by hideVideoView so the WebView learns the custom view
     * is gone; it only holds a value while mIsFullscreen is true.
     */
    private WebChromeClient.CustomViewCallback mViewCallback;
    /**
     * Native VideoView taken out of the custom view, if there was one; stopped when fullscreen is
     * hidden.
     */
    private VideoView mCustomVideoView;
    /**
     * Black container placed on mRootLayout for fullscreen and removed again by hideVideoView.
     */
    private FrameLayout mVideoLayout;
    /**
     * Parent that receives the fullscreen container.
     */
    private ViewGroup mRootLayout;
    /**
     * Tracks this class's own custom-view state, separate from the public fullscreen field, which
     * mirrors the page's fullscreenchange event.
     */
    private boolean mIsFullscreen = false;
    /**
     * When true, an "apiready" event triggers a play call.
     */
    private boolean mAutoPlay = true;
    private Listener mListener = null;
    private WebChromeClient mChromeClient;

    // Player state, updated from the player's events
    public boolean apiReady = false;
    /**
     * Each field keeps its default until the matching event arrives; error holds an Error or null.
     */
    public boolean autoplay = false;
    public double currentTime = 0.0;
    public double bufferedTime = 0.0;
    public double duration = 0.0;
    public boolean seeking = false;
    public Object error = null;
    public boolean ended = false;
    public boolean paused = true;
    public boolean fullscreen = false;
    public boolean rebuffering = false;
    /**
     * Quality and subtitle lists keep the raw query parameter text sent by the page, without
     * parsing it.
     */
    public String qualities = "";
    public String quality = "";
    public String subtitles = "";
    public String subtitle = "";

    public VideoPlayerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoPlayerWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayerWebView(final Context context) {
        super(context);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        // JavaScript is enabled because every control call and every page event passes through
        // javascript: and dmevent URLs.
        this.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptEnabled(true);

        mWebSettings = this.getSettings();
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Let autoplay happen
        this.mWebSettings.setMediaPlaybackRequiresUserGesture(false);

        this.mChromeClient = new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 transparent bitmap stands in for the default poster, so no placeholder
                // image shows before the video draws.
                return Bitmap.createBitmap(new int[]{Color.TRANSPARENT}, 0, 1, 1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An indeterminate spinner is shown while the video loads.
                final ProgressBar bar = new ProgressBar(VideoPlayerWebView.this.getContext());
                bar.setIndeterminate(true);
                return bar;
            }

            @Override
            public void onHideCustomView() {
                VideoPlayerWebView.this.hideVideoView();
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                // This overload forwards to the two-argument one, so the requested orientation is
                // not used and both paths share one setup.
                onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // Volume keys control the music stream while fullscreen
                ((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                VideoPlayerWebView.this.mIsFullscreen = true;
                VideoPlayerWebView.this.mViewCallback = callback;

                // If the focused child is a VideoView, only that view goes into the fullscreen
                // container, where its completion can be observed; otherwise the whole custom view
                // is moved.
                if (view instanceof FrameLayout) {
                    if (((FrameLayout) view).getFocusedChild() instanceof VideoView) {
                        VideoView videoView = (VideoView) (((FrameLayout) view).getFocusedChild());
                        ((FrameLayout) view).removeView(videoView);
                        VideoPlayerWebView.this.setupVideoLayout(videoView);

                        VideoPlayerWebView.this.mCustomVideoView = videoView;
                        // When the native video finishes, fullscreen closes on its own.
                        VideoPlayerWebView.this.mCustomVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(final MediaPlayer mp) {
                                VideoPlayerWebView.this.hideVideoView();
                            }
                        });
                    } else {
                        VideoPlayerWebView.this.setupVideoLayout(view);
                    }
                }
            }
        };

        this.setWebChromeClient(mChromeClient);
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Uri parsedUri = Uri.parse(url);

                // Only the player's event URLs use this scheme; returning true consumes them so
                // the WebView never tries to navigate there.
                if (parsedUri.getScheme().equals("dmevent")) {
                    final String eventName = parsedUri.getQueryParameter("event");

                    // Autoplay
                    if (eventName.equals("apiready") && VideoPlayerWebView.this.mAutoPlay) {
                        VideoPlayerWebView.this.callPlayerMethod("play");
                    }

                        // Ad events also change paused, and ad_timeupdate writes currentTime, so
                        // during an ad these fields follow the ad. Numeric values go through
                        // Double.parseDouble, so "time=12.5" sets currentTime to 12.5, and a
                        // missing parameter throws out of this method.
                        switch (eventName) {
                            case "start":
                                VideoPlayerWebView.this.ended = false;
                                break;
                            case "end":
                                VideoPlayerWebView.this.ended = true;
                                break;
                            case "seeked":
                                VideoPlayerWebView.this.seeking = false;
                                VideoPlayerWebView.this.currentTime = Double.parseDouble(parsedUri.getQueryParameter("time"));
                                break;
                            case "seeking":
                                VideoPlayerWebView.this.seeking = true;
                                VideoPlayerWebView.this.currentTime = Double.parseDouble(parsedUri.getQueryParameter("time"));
                                break;
                            case "play":
                            case "video_start":
                            case "ad_play":
                            case "ad_start":
                            case "playing":
                                VideoPlayerWebView.this.paused = false;
                                break;
                            case "pause":
                            case "video_end":
                            case "ad_end":
                            case "ad_pause":
                                VideoPlayerWebView.this.paused = true;
                                break;
                            case "timeupdate":
                            case "ad_timeupdate":
                                VideoPlayerWebView.this.currentTime = Double.parseDouble(parsedUri.getQueryParameter("time"));
                                break;
                            case "progress":
                                VideoPlayerWebView.this.bufferedTime = Double.parseDouble(parsedUri.getQueryParameter("time"));
                                break;
                            case "durationchange":
                                VideoPlayerWebView.this.duration = Double.parseDouble(parsedUri.getQueryParameter("duration"));
                                break;
                            case "qualitiesavailable":
                                VideoPlayerWebView.this.qualities = parsedUri.getQueryParameter("qualities");
                                break;
                            case "qualitychange":
                                VideoPlayerWebView.this.quality = parsedUri.getQueryParameter("quality");
                                break;
                            case "subtitlesavailable":
                                VideoPlayerWebView.this.subtitles = parsedUri.getQueryParameter("subtitles");
                                break;
                            case "subtitlechange":
                                VideoPlayerWebView.this.subtitle = parsedUri.getQueryParameter("subtitle");
                                break;
                            case "fullscreenchange":
                                VideoPlayerWebView.this.fullscreen = parseBooleanFromAPI(parsedUri.getQueryParameter("fullscreen"));
                                break;
                            case "rebuffer":
                                VideoPlayerWebView.this.rebuffering = parseBooleanFromAPI(parsedUri.getQueryParameter("rebuffering"));
                                break;
                            case "apiready":
                                VideoPlayerWebView.this.apiReady = true;
                                break;
                            case "error":
                                // The three parts are stored as raw strings; nothing is parsed.
                                VideoPlayerWebView.this.error = new VideoPlayerWebView.Error(parsedUri.getQueryParameter("code"),
                                        parsedUri.getQueryParameter("title"), parsedUri.getQueryParameter("message"));
                                break;
                            case "loadedmetadata":
                                // New metadata clears an earlier error, so error only reflects the
                                // current video.
                                VideoPlayerWebView.this.error = null;
                                break;
                    }

                    // The listener hears every event in this scheme, including names the switch
                    // ignores, after the fields have been updated.
                    if (VideoPlayerWebView.this.mListener != null)
                        VideoPlayerWebView.this.mListener.onEvent(eventName);
                    return true;
                }


                // Ordinary URLs get the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    /**
     * The page sends booleans as text: only "true" or "1" give true, and "false", "0" or anything
     * else give false; a null value throws NullPointerException.
     */
    private boolean parseBooleanFromAPI(final String value) {
       return value.equals("true") || value.equals("1");
    }

    /**
     * Holds the code, title and message from an "error" event.
     */
    public class Error {
        public String code, title, message;

        public Error(String code, String title, String message) {
            this.code = code;
            this.title = title;
            this.message = message;
        }
    }


    /**
     * Calls player.api on the page's global player object. Example: play() loads
     * javascript:player.api("play").
     */
    private void callPlayerMethod(final String method) {
        this.loadUrl("javascript:player.api(\"" + method + "\")");
    }

    /**
     * Example: seek(30.0) loads javascript:player.api("seek", "30.0").
     */
    private void callPlayerMethod(final String method, final String value) {
        this.loadUrl("javascript:player.api(\"" + method + "\", \"" + value + "\")");
    }

    /**
     * Needs mRootLayout to be set already; the container fills the root layout and sets
     * mIsFullscreen.
     */
    private void setupVideoLayout(View view) {

        mVideoLayout = new FrameLayout(getContext()) {

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the key release is handled, so a single back press closes fullscreen once;
                // the key-down event passes on to super.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    VideoPlayerWebView.this.hideVideoView();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };

        mVideoLayout.setBackgroundResource(android.R.color.black);
        mVideoLayout.addView(view);

        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        mRootLayout.addView(mVideoLayout, layoutParameters);
        mIsFullscreen = true;
    }

    /**
     * In fullscreen, back only leaves fullscreen; otherwise the page is replaced with an empty URL
     * and the activity is finished.
     */
    public void handleBackPress(Activity activity) {
        if (this.isFullscreen()) {
            this.hideVideoView();
        } else {
            this.loadUrl("");
            activity.finish();
        }
    }

    /**
     * Does nothing unless fullscreen. Otherwise it stops any native video, removes the container,
     * tells the WebView through the saved callback and restores the default volume stream.
     */
    public void hideVideoView() {
        if (this.isFullscreen()) {
            if (mCustomVideoView != null) {
                mCustomVideoView.stopPlayback();
            }

            mRootLayout.removeView(mVideoLayout);
            mViewCallback.onCustomViewHidden();

            // Restore default volume control stream
            ((Activity) getContext()).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            mIsFullscreen = false;
        }
    }

    public boolean isAutoPlaying() {
        return mAutoPlay;
    }

    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    public void load() {
        // Find the root view if not set
        if (mRootLayout == null) {
            // Looked up only when setRootViewGroup has not been called, and cast to FrameLayout.
            mRootLayout = (FrameLayout) ((Activity) getContext()).getWindow().findViewById(R.id.base_toolbar_page_content);
        }

        // mURL must already have been set by setVideoURL.
        String url = mURL;

        System.out.println("LOADING VIDEO FRAME URL: " + url);

        mStartNanos = System.nanoTime();
        this.loadUrl(url);
    }

    /**
     * Does the same root lookup as load, so fullscreen also works when the page is given as data
     * rather than a URL.
     */
    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl,  @NonNull String data,  @Nullable String mimeType,  @Nullable String encoding,
                                    @Nullable String historyUrl) {
        // Find the root view if not set
        if (mRootLayout == null) {
            mRootLayout = (FrameLayout) ((Activity) getContext()).getWindow().findViewById(R.id.base_toolbar_page_content);
        }
        Log.d(TAG, "loadDataWithBaseURL: ");
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

    }

    public void pause() {
        this.callPlayerMethod("pause");
    }

    public void play() {
        this.callPlayerMethod("play");
    }

    public void seek(double seconds) {
        // Seconds go to the page as decimal text made by Double.toString.
        this.callPlayerMethod("seek", Double.toString(seconds));
    }

    public void setAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    public void setControls(boolean controls) {
        // The boolean is sent as the text "true" or "false".
        this.callPlayerMethod("controls", controls ? "true" : "false");
    }

    public void setEventListener(Listener listener) {
        this.mListener = listener;
    }

    public void setQuality(String quality) {
        this.callPlayerMethod("quality", quality);
    }

    /**
     * Calling this before load skips the window lookup.
     */
    public void setRootViewGroup(ViewGroup rootLayout) {
        this.mRootLayout = rootLayout;
    }

    public void setSubtitle(String subtitle) {
        this.callPlayerMethod("subtitle", subtitle);
    }

    public void setVideoURL(String videoURL) {
        this.mURL = videoURL;
    }

    public void toggleControls() {
        this.callPlayerMethod("toggle-controls");
    }

    public void togglePlay() {
        this.callPlayerMethod("toggle-play");
    }

    /**
     * Receives the name of each page event after the state fields are updated.
     */
    public interface Listener {
        void onEvent(String eventName);
    }
    /**
     * Shows a given HTML string in a dialog that cannot be cancelled and has a single OK button.
     */
    public class MyJavaScriptInterface
    {
        private Context ctx;
        public MyJavaScriptInterface(Context ctx)
        {
            this.ctx = ctx;
        }
        public void showHTML(String html)
        {
            ViewFactory.alertDialogBuilder(ctx)
                    .setTitle("HTML")
                    .setMessage(html)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }
}
