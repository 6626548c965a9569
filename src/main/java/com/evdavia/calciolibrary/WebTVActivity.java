/*
 * Puts the web TV home view below the shared video player. On every play it passes the video to
 * that view and shows the share menu item only when the video has a share URL.
 */
package com.evdavia.calciolibrary;

import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.views.webtv.WebTVHomeView;

public class WebTVActivity extends BaseVideoPlayerActivity {

    private static final String TAG = "WebTVActivity";

    @Override
    public String defaultSectionId() {
        return "webtv";
    }

    WebTVHomeView homeView;

    @Override
    public View getVideoContentView() {
        homeView = new WebTVHomeView(this);
        return homeView;
    }

    @Override
    public void onVideoPlay(final CalcioVideo video) {

        this.homeView.setCurrentVideo(video);

        Log.d(TAG, "onVideoPlay: " + video.shareURL + ", " + shareMenuItem );

        // If the menu is not built yet, the visibility is retried once after 1000 ms on the
        // current thread's looper; if the item is still missing then, it is left as it is.
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(video.shareURL != null);
        } else {
            // the menu may not exist yet: retry once after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MenuItem item = shareMenuItem;
                    if (item != null) {
                        item.setVisible(video.shareURL != null);
                    }
                }
            }, 1000);
        }
    }
}
