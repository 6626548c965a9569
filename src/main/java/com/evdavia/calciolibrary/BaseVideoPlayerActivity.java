/*
 * Abstract activity that plays a video in a fragment above a channel panel supplied by subclasses.
 * onCreate takes the video from saved state or from the intent. postConfigOnCreate inflates the
 * layout, inserts getVideoContentView and starts that video through playVideo. playVideo stores
 * the target in videoAfterAd, and playVideoAfterad gets a fragment class from VideoUtils, reuses
 * or replaces the "player_fragment" fragment and hands it the video. setupPanels reads the shared
 * fields video, videoFragment, videoWidth and videoHeight, and is rerun on configuration changes,
 * fullscreen toggles and size reports.
 */
package com.evdavia.calciolibrary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.fragments.video.VideoBaseFragment;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.views.video.VideoPlayerListener;

public abstract class BaseVideoPlayerActivity extends BaseMenuActivity implements VideoPlayerListener {

    private static final String TAG = "BaseVideoPlayerActivity";

    /**
     * Currently playing video. When it is null, setupPanels hides the player panel and keeps the
     * channel panel in the portrait container.
     */
    CalcioVideo video = null;
    /**
     * Video last requested through playVideo, which playVideoAfterad then reads.
     */
    CalcioVideo videoAfterAd = null;

    VideoBaseFragment videoFragment = null;

    /**
     * Last reported video size. Zero means unknown, and then setupPanels leaves the player panel
     * height to its constraints.
     */
    int videoWidth = 0, videoHeight = 0;

    private boolean adLoaded = false;

    protected MenuItem shareMenuItem = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent extra, so a recreated activity resumes the video that
        // was playing rather than the one it was launched with.
        if((savedInstanceState != null) && savedInstanceState.containsKey("video"))
            video = savedInstanceState.getParcelable("video");
        else if(getIntent().hasExtra("video"))
            video = getIntent().getParcelableExtra("video");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_videos, menu);
        shareMenuItem = menu.findItem(R.id.action_share_video);
        // The share item is visible only when a video with a shareURL is loaded.
        shareMenuItem.setVisible((video != null) && (video.shareURL != null));
        return super.onCreateOptionsMenu(menu);
    }

    public void onFullscreen(boolean fullscreen) {
        // The orientation is read before any rotation request, so setupPanels below lays out for
        // the orientation still in effect.
        int orientation = getResources().getConfiguration().orientation;
        if(fullscreen) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ViewGroup landscapePanel = findViewById(R.id.video_channel_panel_landscape);
            // Leaving fullscreen forces portrait only when the landscape panel carries a tag,
            // whatever that tag's value.
            if((landscapePanel.getTag() != null))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupPanels(orientation);

        // After 3 seconds the forced orientation is released so the device can rotate freely
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 3000);
    }

    private boolean isFullscreen() {
        // Without a fragment the activity never counts as fullscreen.
        return (videoFragment != null) && videoFragment.isFullscreen();
    }

    @Override
    public void postConfigOnCreate() {
        super.postConfigOnCreate();

        setContentView(R.layout.video_player_activity);

        // The subclass content goes into video_channel_panel before setupPanels moves that panel
        // into the portrait or landscape container.
        View videoContentView = getVideoContentView();
        if (videoContentView != null) {
            ViewGroup placeholder = findViewById(R.id.video_channel_panel);
            placeholder.addView(videoContentView);
        }

        if(video != null) {
            // Cleared so playVideo treats it as the first video played.
            CalcioVideo firstVideo = video;
            video = null;
            playVideo(firstVideo);
        } else {
            // With no video, nothing else runs setupPanels, so the no-video layout is applied
            // here.
            setupPanels(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void interstitialAdClosed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupPanels(newConfig.orientation);
    }

    public void setupPanels(int orientation) {
        // Sizes the video panel to the video's aspect ratio and moves the channel panel
        // into the portrait or landscape container depending on the orientation.

        boolean noVideo = video == null;
        boolean fullscreen = isFullscreen();
        // Landscape layout needs both a video and a non-portrait orientation.
        boolean landscapeLayout = !noVideo && (orientation != Configuration.ORIENTATION_PORTRAIT);

        View videoPanel = findViewById(R.id.video_player_panel);
        videoPanel.setVisibility(noVideo ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams vLayParams = (ConstraintLayout.LayoutParams) videoPanel.getLayoutParams();
        // A height of 0 under ConstraintLayout leaves the size to the constraints.
        if(landscapeLayout || (videoWidth == 0) || (videoHeight == 0)) {
            vLayParams.height = 0;
        } else {
            // Matches the video's aspect ratio plus 12. For example, a 1080-wide panel with a
            // 1920x1080 video gets 1080*1080/1920 = 607 (integer division), then 619.
            vLayParams.height = ((videoPanel.getWidth() * videoHeight) / videoWidth) + 12;
        }
        videoPanel.setLayoutParams(vLayParams);

        View videoChannelPanel = findViewById(R.id.video_channel_panel);
        ViewGroup vp = (ViewGroup) videoChannelPanel.getParent();
        // The panel must leave its current parent before addView below, since a view cannot be
        // added while it still has a parent.
        vp.removeView(videoChannelPanel);

        ViewGroup portraitChannelPanel = findViewById(R.id.video_channel_panel_portrait);
        ViewGroup landscapeChannelPanel = findViewById(R.id.video_channel_panel_landscape);

        // The landscape panel counts as hidden only when its tag equals "hidden".
        boolean landscapePanelHidden = (landscapeChannelPanel.getTag() != null) && (((String) landscapeChannelPanel.getTag()).compareTo("hidden") == 0);

        // In fullscreen both containers are gone, and otherwise exactly one is visible.
        landscapeChannelPanel.setVisibility(!landscapePanelHidden && !fullscreen && landscapeLayout ? View.VISIBLE : View.GONE);
        portraitChannelPanel.setVisibility(!fullscreen && !landscapeLayout ? View.VISIBLE : View.GONE);

        if(landscapeLayout) {
            landscapeChannelPanel.addView(videoChannelPanel);
        } else {
            portraitChannelPanel.addView(videoChannelPanel);
        }

        // The ad hides when the fragment always asks for it, or when it asks only on fullscreen
        // and the view is either fullscreen or landscape with the channel panel hidden. Without a
        // fragment the ad is shown.
        boolean hideAd = (videoFragment != null) && (videoFragment.shouldHideAd() ||
                    (videoFragment.shouldHideAdOnFullscreen() && (fullscreen || (landscapeLayout && landscapePanelHidden))));

        setAdHidden(hideAd);
    }

    private void setAdHidden(boolean hide) {
        View ad = findViewById(R.id.ad);
        if(ad != null) {
            ad.setVisibility(hide ? View.GONE : View.VISIBLE);
            // The tag mirrors the visibility: "hidden" when hidden, null when shown.
            ad.setTag(hide ? "hidden" : null);
        }
    }

    private void updateAdPanel() {
        System.out.println("UPDATE AD PANEL: " + videoFragment + ", " + videoFragment.shouldHideAd());

        // Applies only shouldHideAd, not the fullscreen rule that setupPanels also uses.
        setAdHidden((videoFragment != null) && videoFragment.shouldHideAd());
    }

    @Override
    public void videoSizeChanged(int videoWidth, int videoHeight) {
        Log.d(TAG, "videoSizeChanged: " + videoWidth + ", " + videoHeight);

        // Only a real size change triggers a relayout, so repeated identical reports do nothing.
        if((this.videoWidth != videoWidth) || (this.videoHeight != videoHeight)) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;

            setupPanels(getResources().getConfiguration().orientation);
        }
    }

    public abstract View getVideoContentView();
    public abstract void onVideoPlay(@NonNull CalcioVideo video);

    private void initFragment(Class videoFragmentClass) {

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // An existing "player_fragment" is reused only if it is an instance of the requested
        // class. Otherwise it is released and replaced by a new instance.
        VideoBaseFragment tempFragment = (VideoBaseFragment) supportFragmentManager.findFragmentByTag("player_fragment");
        System.out.println("FRAG: " + tempFragment + ", " + videoFragmentClass + ", " + getSupportFragmentManager().getBackStackEntryCount() + ", " + videoFragmentClass.isInstance(tempFragment));
        if ((tempFragment == null) || (!videoFragmentClass.isInstance(tempFragment))) {
            if(tempFragment != null)
                tempFragment.release();

            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            try {
                videoFragment = (VideoBaseFragment) videoFragmentClass.newInstance();
                videoFragment.setPlayerListener(this);
                fragmentTransaction.replace(R.id.video_player_panel, videoFragment, "player_fragment");
                fragmentTransaction.commit();

                // Runs the replace at once, so the caller can use videoFragment right after this
                // returns.
                supportFragmentManager.executePendingTransactions();
            } catch (Exception e) {
                // If newInstance throws, videoFragment keeps its previous value and the exception
                // is only printed.
                e.printStackTrace();
            }
        } else {
            videoFragment = tempFragment;
        }
    }

    @SuppressLint("MissingPermission")
    private void playVideoAfterad() {

        CalcioVideo nextVideo = videoAfterAd;
        // The previous video is captured before video is overwritten, to tell a first play from a
        // later one.
        CalcioVideo previousVideo = video;

        System.out.println("ACTIVITY PLAY VIDEO: " + previousVideo + ", " + nextVideo);

        // A request with no source is ignored, and the current video stays.
        if((nextVideo != null) && (nextVideo.source != null)) {
            // The subclass hook runs while the video field still holds the previous video.
            onVideoPlay(nextVideo);

            // The size is reset until the new player reports one, which collapses the panel height
            // in setupPanels.
            videoWidth = 0;
            videoHeight = 0;

            boolean init = previousVideo == null;

            video = nextVideo;

            // Only for the first video: the layout is redone to show the player panel, and the
            // action bar is hidden.
            if(init) {
                setupPanels(getResources().getConfiguration().orientation);

                getSupportActionBar().hide();
            }

            VideoUtils utils = new VideoUtils();
            Class videoFragmentClass = utils.videoFragmentClass(nextVideo);

            Log.d(TAG, "playVideoAfterad: " + nextVideo.source + ", " + nextVideo.format);

            // With no fragment class nothing new is played, even though video and the subclass
            // hook were already updated.
            if(videoFragmentClass != null) {
                initFragment(videoFragmentClass);

                if(videoFragment != null) {
                    videoFragment.playVideo(nextVideo);
                    updateAdPanel();
                }
            }
        }
    }

    public void playVideo(@NonNull final CalcioVideo videoAfterAd) {
        this.videoAfterAd = videoAfterAd;

        playVideoAfterad();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_share_video) {
            if((video != null) && (video.shareURL != null)) {
                // Shares the shareURL as plain text. The item still goes on to super afterwards.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, video.shareURL);

                startActivity(sharingIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved only when non-null, so onCreate's containsKey check falls back to the intent
        // extra.
        if(video != null)
            outState.putParcelable("video", video);
    }
}
