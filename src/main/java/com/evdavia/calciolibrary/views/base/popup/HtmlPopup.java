/*
 * Shows a web page in the popup root with back, share and optional download buttons, and links the
 * page and the app in both directions. show inflates and attaches the view, sets up the WebView
 * and loads htmlUrl. The page can close the popup through a JavaScript object or custom-scheme
 * links. The app can drive a slide player on the page through filmGoToSlide, filmPause and
 * filmResume, which do nothing until show has run. onClick routes button presses to share and
 * download helpers, which copy the video over HTTP on background threads and post results back to
 * the main thread.
 */
package com.evdavia.calciolibrary.views.base.popup;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.ShareUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlPopup extends FrameLayout implements IBasePopup, View.OnClickListener {
    private static final String TAG = "HtmlPopup";
    private static final int SHARE_VIDEO_TIMEOUT_MS = 15000;

    /**
     * videoUrl controls the video features: when it is null, the download button is never made
     * visible or wired, and sharing offers the image alone.
     */
    String imageUrl;
    String htmlUrl;
    String videoUrl;
    /**
     * full moves the web view's top edge below the button row; showShare false hides share and
     * also keeps download hidden.
     */
    boolean full;
    boolean showShare;
    ViewGroup popupView = null;
    WebView webView = null;

    /**
     * The shorter constructors default to no video, the normal layout and sharing enabled.
     */
    public HtmlPopup(Context context, String image, String html) {
        this(context, image, html, null, false, true);
    }

    public HtmlPopup(Context context, String image, String html, String video) {
        this(context, image, html, video, false, true);
    }

    public HtmlPopup(Context context, String image, String html, String video, boolean full) {
        this(context, image, html, video, full, true);
    }

    public HtmlPopup(Context context, String image, String html, String video, boolean full, boolean showShare) {
        super(context);

        this.imageUrl = image;
        this.htmlUrl = html;
        this.videoUrl = video;
        this.full = full;
        this.showShare = showShare;
    }

    /**
     * Shows the start toast at once, then picks a save path by platform level. On Android 10 and
     * later the app writes into the media store itself. On earlier versions the system
     * DownloadManager fetches the file and posts its own completion notification.
     */
    private void downloadVideo(Context context) {
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // API 29+: salva direttamente in Movies/TuttoilCalcio/
            saveVideoToGallery(context);
        } else {
            // API < 29: DownloadManager salva direttamente nella directory pubblica
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Every download on older platforms targets this same file name in the public Movies
            // folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "TuttoilCalcio_video.mp4");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    /**
     * Streams the video on a new thread straight into a MediaStore entry under
     * Movies/TuttoilCalcio, named with the current time in milliseconds so that repeated saves get
     * distinct names.
     */
    private void saveVideoToGallery(Context context) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            Uri uri = null;
            try {
                conn = (HttpURLConnection) new URL(videoUrl).openConnection();
                conn.setConnectTimeout(SHARE_VIDEO_TIMEOUT_MS);
                conn.setReadTimeout(30000);
                conn.connect();
                in = conn.getInputStream();

                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, "TuttoilCalcio_" + System.currentTimeMillis() + ".mp4");
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/TuttoilCalcio");
                // IS_PENDING 1 hides the entry from other apps while bytes are still being
                // written; it is set back to 0 only after the copy completes.
                values.put(MediaStore.Video.Media.IS_PENDING, 1);

                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // When the insert returns null, nothing is written and no toast follows.
                if (uri != null) {
                    out = context.getContentResolver().openOutputStream(uri);
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                    out.flush();
                    out.close();

                    values.clear();
                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                    context.getContentResolver().update(uri, values, null, null);

                    // Toasts must run on the main thread, so the result is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.download_complete, Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                Log.e(TAG, "Save to gallery failed", e);
                closeQuietly(out);
                // On any failure the half-written pending entry is deleted, so no partial video
                // stays in the store.
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show());
            } finally {
                // closeQuietly makes this second close of out harmless after the catch block has
                // already closed it.
                closeQuietly(out);
                closeQuietly(in);
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    /**
     * Races a video download against a 15 s timer; whichever finishes first shares, and the other
     * does nothing. The one-element array is a mutable flag the lambdas can capture. The timer and
     * the download results both run on the main looper, so exactly one of them sets the flag and
     * shares. For example, if the download ends after 10 s, the video is shared and the 15 s timer
     * finds the flag already set; if the download is still running at 15 s, the image URL is
     * shared instead.
     */
    private void shareVideoWithFallback(Context context) {
        // show must have run first, since popupView supplies the loading indicator.
        View loading = popupView.findViewById(R.id.popup_loading_indicator);
        loading.setVisibility(View.VISIBLE);

        // Timeout di sicurezza: dopo 15s fallback all'immagine
        boolean[] shared = { false };
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!shared[0]) {
                shared[0] = true;
                loading.setVisibility(View.GONE);
                ShareUtils.shareImageUrl(context, imageUrl);
            }
        }, SHARE_VIDEO_TIMEOUT_MS);

        new Thread(() -> {
            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(videoUrl).openConnection();
                conn.setConnectTimeout(SHARE_VIDEO_TIMEOUT_MS);
                conn.setReadTimeout(SHARE_VIDEO_TIMEOUT_MS);
                conn.connect();
                in = conn.getInputStream();

                // The file goes to the app cache under a fixed name, so each share overwrites the
                // previous temporary copy.
                File tempFile = new File(context.getCacheDir(), "TuttoilCalcio_video.mp4");
                out = new FileOutputStream(tempFile);
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    // Once the timer has shared the image, the loop abandons the download and
                    // closes everything instead of finishing a file nobody will use.
                    if (shared[0]) {
                        in.close();
                        out.close();
                        conn.disconnect();
                        return;
                    }
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
                out.close();
                in.close();
                conn.disconnect();

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!shared[0]) {
                        shared[0] = true;
                        loading.setVisibility(View.GONE);
                        ShareUtils.shareVideoFile(context, tempFile);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Video share download failed", e);
                // A failed download falls back to sharing the image, unless the timer has already
                // done so.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!shared[0]) {
                        shared[0] = true;
                        loading.setVisibility(View.GONE);
                        ShareUtils.shareImageUrl(context, imageUrl);
                    }
                });
            } finally {
                closeQuietly(out);
                closeQuietly(in);
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    /**
     * Closes a stream and swallows any IOException; null is accepted so callers can pass streams
     * that were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void showShareChoiceDialog(Context context) {
        String[] options = {
            context.getString(R.string.share_as_image),
            context.getString(R.string.share_as_video)
        };
        // The order of the options fixes the click index: 0 shares the image URL, and any other
        // index starts the video share with its fallback.
        ViewFactory.alertDialogBuilder(context)
            .setTitle(R.string.share)
            .setItems(options, (dialog, which) -> {
                if (which == 0) {
                    ShareUtils.shareImageUrl(context, imageUrl);
                } else {
                    shareVideoWithFallback(context);
                }
            })
            .show();
    }

    /**
     * Calls a function the loaded page must define on window; before show the web view is null and
     * the call is skipped. The int index is concatenated into the script, so 3 gives
     * window.filmGoToSlide(3).
     */
    public void filmGoToSlide(int index) {
        if (webView != null) {
            webView.evaluateJavascript("window.filmGoToSlide(" + index + ")", null);
        }
    }

    public void filmPause() {
        if (webView != null)
            webView.evaluateJavascript("window.filmPause()", null);
    }

    public void filmResume() {
        if (webView != null)
            webView.evaluateJavascript("window.filmResume()", null);
    }

    @Override
    public void onClick(View view) {
        // The back button and the content background close the popup; the view's context is cast
        // straight to BaseToolbarActivity.
        if (view.getId() == R.id.popup_button_back || view.getId() == R.id.popup_content) {
            ((BaseToolbarActivity) view.getContext()).closePopup();
        } else if (view.getId() == R.id.popup_button_share) {
            // With both URLs the user chooses; with only one, that kind is shared directly; with
            // neither, the click does nothing.
            if (videoUrl != null && imageUrl != null) {
                showShareChoiceDialog(view.getContext());
            } else if (videoUrl != null) {
                shareVideoWithFallback(view.getContext());
            } else if (imageUrl != null) {
                ShareUtils.shareImageUrl(view.getContext(), imageUrl);
            }
        } else if (view.getId() == R.id.popup_button_download) {
            if (videoUrl != null) {
                downloadVideo(view.getContext());
            }
        }
    }

    @Override
    public void show(ViewGroup popupRoot) {
        // Inflated without attaching so that popupRoot supplies the layout params, then added
        // explicitly once the buttons are wired.
        popupView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popup_svg, popupRoot, false);
        popupView.findViewById(R.id.popup_button_back).setOnClickListener(this);
        popupView.findViewById(R.id.popup_content).setOnClickListener(this);

        View shareButton = popupView.findViewById(R.id.popup_button_share);
        if (showShare) {
            shareButton.setOnClickListener(this);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        View downloadButton = popupView.findViewById(R.id.popup_button_download);
        // The download button is shown and wired only when there is a video and sharing is
        // enabled; otherwise it keeps its layout visibility.
        if (videoUrl != null && showShare) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(this);
        }

        popupRoot.addView(popupView);

        // setup WebView to load the HTML file
        webView = popupView.findViewById(R.id.popup_webview);
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (full) {
            ConstraintLayout container = popupView.findViewById(R.id.popup_content);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);

            // In full mode the web view's top constraint is replaced, so it starts below the
            // buttons container instead of where the layout anchors it.
            constraintSet.clear(R.id.popup_webview, ConstraintSet.TOP);
            constraintSet.connect(R.id.popup_webview, ConstraintSet.TOP, R.id.buttons_container, ConstraintSet.BOTTOM);

            constraintSet.applyTo(container);
        }

        Log.d(TAG, "Loading URL: " + htmlUrl);

        // Add JavaScript Interface
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void close() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ((BaseToolbarActivity) getContext()).closePopup();
                });
            }
        }, "AppPopup");

        // WebViewClient to handle page load
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "Page finished: " + url);
                // Hides the loading indicator once a page finishes; the error callbacks below only
                // log.
                View loadingIndicator = popupView.findViewById(R.id.popup_loading_indicator);
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error " + errorCode + ": " + description + " for: " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e(TAG, "HTTP error " + errorResponse.getStatusCode() + " for: " + request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl());
                Uri uri = request.getUrl();
                if ("tuttoilcalcio".equals(uri.getScheme())) {
                    if ("close".equals(uri.getHost())) {
                        ((BaseToolbarActivity) getContext()).closePopup();
                    } else if ("film-event".equals(uri.getHost())) {
                        String evt = uri.getQueryParameter("type");
                        if (evt != null) handleFilmEvent(evt, view);
                    }
                    return true;
                }
                // Other URLs keep the default behaviour and load inside the web view.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading (legacy): " + url);
                // This legacy overload matches by string prefix rather than by the parsed host.
                if (url != null && url.startsWith("tuttoilcalcio://close")) {
                    ((BaseToolbarActivity) getContext()).closePopup();
                    return true;
                }
                if (url != null && url.startsWith("tuttoilcalcio://film-event")) {
                    Uri u = Uri.parse(url);
                    String evt = u.getQueryParameter("type");
                    if (evt != null) handleFilmEvent(evt, view);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Loaded last so that the JavaScript interface and the client are in place before the
        // first request.
        webView.loadUrl(htmlUrl);
    }

    private void handleFilmEvent(String type, WebView view) {
        Log.d(TAG, "handleFilmEvent: " + type);
        // Every event type is logged with the matchmovie_ prefix.
        EventLogUtils.getInstance(getContext()).logEvent("matchmovie_" + type, null, false);
        switch (type) {
            case "end":
            case "half_time":
            case "midpoint":
                break;
        }
    }
}
