/*
 * Picks how a CalcioVideo is shown from its source string. launchVideo opens the in-app browser,
 * the in-app player or an external app, and videoFragmentClass picks a player fragment class. The
 * template loaders render a per-source HTML template in a WebView, either directly or inside a
 * picture-in-picture view. Before loading, rendering fills in the video id and the consent and
 * advertising identifiers from CMPUtils.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.evdavia.calciolibrary.BaseVideoPlayerActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.WebBrowserActivity;
import com.evdavia.calciolibrary.WebTVActivity;
import com.evdavia.calciolibrary.data.templates.TemplateHandler;
import com.evdavia.calciolibrary.data.templates.TemplateManager;
import com.evdavia.calciolibrary.fragments.video.DailyMotionPlayerFragment;
import com.evdavia.calciolibrary.fragments.video.VideoBaseFragment;
import com.evdavia.calciolibrary.fragments.video.VideoPlayerWebFragment;
import com.evdavia.calciolibrary.fragments.video.VideoViewFragment;
import com.evdavia.calciolibrary.fragments.video.YoutubePlayerFragment;
import com.evdavia.calciolibrary.model.CalcioHTMLTemplate;
import com.evdavia.calciolibrary.model.CalcioTemplateValues;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.cmp.CMPUtils;
import com.evdavia.calciolibrary.utils.pip.PipUtils;

public class VideoUtils {

    private static final String TAG = "VideoUtils";

    static VideoUtils instance = null;

    public static VideoUtils getInstance() {
        if (instance == null) instance = new VideoUtils();
        return instance;
    }

    public static void loadPipTemplateVideo(Context ctx, final CalcioVideo video) {

        Log.d(TAG, "loadPipVideo: " + video);

        // Only this entry point accepts null. loadTemplateVideo, launchVideo and
        // videoFragmentClass need a non-null video with a non-null source.
        if (video == null) return;

        View pipView = LayoutInflater.from(ctx).inflate(R.layout.pip_match_video, null, false);

        pipView.findViewById(R.id.pip_video_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's context is cast to Activity, so the PiP view must be inflated from
                // an Activity context.
                Activity activity = (Activity)view.getContext();
                PipUtils.switchPipViewExpanded(activity);
            }
        });
        pipView.findViewById(R.id.pip_video_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open button shows this video in the full player through launchVideo, with no
                // playlist.
                VideoUtils.getInstance().launchVideo(view.getContext(), video, null);
            }
        });

        WebView webView = pipView.findViewById(R.id.video_webview);
        loadTemplateVideo(webView, video);

        // ctx is cast to Activity here as well, so this method needs an Activity context.
        PipUtils.loadPipView((Activity)ctx, pipView, null);

    }

    public static void loadTemplateVideo(final WebView webView, final CalcioVideo video) {
        // The template name is built from the source; for example, source "yt" loads
        // "video_source_yt". Loading is asynchronous, and the WebView is filled only from the
        // callback.
        TemplateManager.getInstance().loadTemplate("video_source_" + video.source, new TemplateHandler() {
            @Override
            public void templateLoaded(String name, CalcioHTMLTemplate template) {
                String text = template.bind(new CalcioTemplateValues() {{
                    // video_id is bound only when remoteId is set. The consent string and the
                    // advertising id are always put.
                    if (video.remoteId != null) put("video_id", video.remoteId);
                    put("TCF_STRING", CMPUtils.getInstance(webView.getContext()).getTcfString());
                    put("AD_DEVICE_ID", CMPUtils.getInstance(webView.getContext()).getAdvertId());
                }});
                Log.d(TAG, "adIdentifiersLoaded: " + text);
                // A fixed https base URL is passed so that relative references in the template
                // resolve against that host.
                webView.loadDataWithBaseURL("https://web.sportsapp.example", text, "text/html", "utf-8", null);
            }

            @Override
            public void templateError(Exception e) {
                // A template failure is only printed, and the WebView stays empty.
                e.printStackTrace();
            }
        });
    }

    /* SERVICES */

    public void launchVideo(Context ctx, CalcioVideo video, CalcioVideo[] videos) {
        // The order of checks matters. "web" opens the in-app browser. "yt", "dm", "frame",
        // "video" and any source starting with "dugout" play in the app. Anything else opens
        // video.url with ACTION_VIEW, and nothing happens when url is null.
        if (video.source.compareTo("web") == 0) { // open external link in web browser
            Intent webBrowserIntent = new Intent(ctx, WebBrowserActivity.class);
            webBrowserIntent.putExtra("url", video.url);
            ctx.startActivity(webBrowserIntent);
        }
        else if (video.source.compareTo("yt") == 0 ||
                video.source.compareTo("dm") == 0 ||
                video.source.compareTo("frame") == 0 ||
                video.source.compareTo("video") == 0 ||
                (video.source.indexOf("dugout") == 0)) { // in App playing video
            // When the current screen is already a player, the video plays in place, and the
            // playlist argument is not used on that path.
            if (ctx instanceof BaseVideoPlayerActivity) {
                ((BaseVideoPlayerActivity)ctx).playVideo(video);
            } else {
                Intent videoIntent = new Intent(ctx, WebTVActivity.class);
                videoIntent.putExtra("video", video);
                if (videos != null) videoIntent.putExtra("videos", videos);
                ctx.startActivity(videoIntent);
            }
        }
        else if (video.url != null) { // external app
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.url));
            ctx.startActivity(browserIntent);
        }
    }

    /**
     * Unlike launchVideo, this also checks format: "template" picks the web fragment for any
     * source other than "yt" or "dm". Without that format, "web", "dugout…" and unknown sources
     * return null.
     */
    public Class<VideoBaseFragment> videoFragmentClass(CalcioVideo video) {
        if (video.source.compareTo("yt") == 0) {
            return (Class<VideoBaseFragment>)((Class)YoutubePlayerFragment.class);
        } else if (video.source.compareTo("dm") == 0) {
            return (Class<VideoBaseFragment>)((Class)DailyMotionPlayerFragment.class);
        } else if (video.source.compareTo("frame") == 0 || (video.format != null && video.format.compareTo("template") == 0)) {
            Log.d(TAG, "playVideoAfterad: WEB FRAGMENT");
            return (Class<VideoBaseFragment>)((Class)VideoPlayerWebFragment.class);
        }  else if (video.source.compareTo("video") == 0) {
            return (Class<VideoBaseFragment>)((Class)VideoViewFragment.class);
        }
        return null;
    }
}
