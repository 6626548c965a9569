/*
 * Adds a match panel below the player of BaseVideoPlayerActivity and, when the intent carries a
 * videos array, a dialog that lists those videos. getVideoContentView supplies MatchInfoView, and
 * onVideoPlay hands it the played video's match. MatchInfoView fetches that match as JSON through
 * JSONLoader, and MatchJSONHandler parses the response and redraws the score, scorers and lineups.
 * The panel's action row either opens the videos dialog or, when no videos were passed, navigates
 * to the match screen.
 */
package com.evdavia.calciolibrary;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.match.MatchVideosTabView;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayerActivity extends BaseVideoPlayerActivity {

    public static void openVideosList(final VideoPlayerActivity activity) {
        activity.showVideosList();
    }

    private void showVideosList() {
        // The list and the dialog are built on the first call only, so the list holds the videos
        // array as it was then; later calls reopen the same dialog.
        if (videosDialog == null) {
            videosView = new MatchVideosTabView(this);

            ScrollView scrollView = new ScrollView(this);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(videosView);
            
            videosView.setVideos(videos);
            videosDialog = ViewFactory.buildAlertDialog(this, R.string.match_tab_videos, scrollView);
        }

        videosDialog.show();
    }

    @Override
    public String defaultSectionId() {
        return "video_detail";
    }

    /**
     * onVideoPlay uses this field without a null check, so getVideoContentView must have run
     * before the first play.
     */
    MatchInfoView infoView = null;
    MatchVideosTabView videosView = null;
    AlertDialog videosDialog = null;

    @Override
    public View getVideoContentView() {
        infoView = new MatchInfoView(this);
        return infoView;
    }    
    
    public class MatchInfoView extends BaseLoadingView implements View.OnClickListener {

        public MatchInfoView(Context context) {
            super(context);
            matchLoader = null;
            match = null;
            handler = new MatchJSONHandler();
        }

        public void setMatch(CalcioMatch match) {
            this.match = match;
            startLoading();
        }
        
        public void updateMatchInfo() {
        	// Fills the match row that buildContentView placed at index 0 of match_info_view, then
        	// adds scorers and lineup items for the current match.
        	ViewFactory.buildMatchBaseView(VideoPlayerActivity.this, match, ((ViewGroup)findViewById(R.id.match_info_view)).getChildAt(0), false, false, true, false);
        	ViewFactory.addScorersViews(VideoPlayerActivity.this, (ViewGroup)findViewById(R.id.match_scorers), match);
        	ViewFactory.addLineupItems(VideoPlayerActivity.this, match, (ViewGroup) findViewById(R.id.match_info_view));
        }

        @Override
        public void reload() {
            startLoading();
        }

        @Override
        public void startLoading() {
            System.out.println("MATCH: " + match);
            // Any running request is stopped and dropped first, so at most one loader per view is
            // active when a new match arrives.
            if (matchLoader != null) {
                matchLoader.stop();
                matchLoader = null;
            }
            if (match != null) {
                showLoader();
                matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler, JSONLoader.MODE_OBJECT);
                matchLoader.start();
            }
        }

        @Override
        public View buildContentView(Context context, Object data) {
            View view = LayoutInflater.from(context).inflate(R.layout.video_match_info, null);

            // The label depends only on whether a videos array was passed: with one the row offers
            // more videos, without it the match.
            View videoActionView = LayoutInflater.from(context).inflate(R.layout.listitem_action, null);
            ((TextView)videoActionView.findViewById(R.id.action_title)).setText(videos != null ? "Altri video" : "Vai alla partita");
            videoActionView.setOnClickListener(this);
            ((ViewGroup)view.findViewById(R.id.match_info_view)).addView(videoActionView, 0);

            // Both rows are inserted at index 0, the action row first, so the match row ends up
            // first and the action row second; updateMatchInfo reads child 0 and relies on this
            // order.
            View matchView = ViewFactory.buildMatchBaseView(VideoPlayerActivity.this, null, null, false, false, true, false);
            ((ViewGroup)view.findViewById(R.id.match_info_view)).addView(matchView, 0);
            return view;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.action_button) {
                // A videos array, even an empty one, wins over opening the match; with neither a
                // videos array nor a match the click does nothing.
                if (videos != null) {
                    openVideosList(VideoPlayerActivity.this);
                } else {
                    if (match != null) {
                        NavigationUtils.showMatch(getContext(), match, match.getMatchdayName() != null ? match.getMatchdayName() : "Partite");	
                    }
                }
            }
        }

        @Override
        public void retryButtonClicked() {
            startLoading();
        }

        JSONLoader matchLoader = null;
        JSONHandler handler = null;
        CalcioMatch match = null;

        public class MatchJSONHandler extends JSONHandler {

            @Override
            public void handleJSONObject(JSONObject object) throws Exception {
                hideLoader();
                
                // The response is parsed into video.match and the panel is redrawn. When that
                // match is null, the response is ignored apart from hiding the loader.
                if (video.match != null) {
                	System.out.println("MATCH OK");
                	JsonUtils.parseJSONMatch(VideoPlayerActivity.this, video.match, object);
                	
                	updateMatchInfo();
                } else {
                	System.out.println("NO MATCH");
                }
            }

            @Override
            public void handleJSONArray(JSONArray array) throws Exception {
            }

            @Override
            public void handleError(Exception ex) {
                hideLoader();
                System.out.println("MATCH ERROR");
                ex.printStackTrace();
            }
        }
    }

    CalcioVideo[] videos = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The array is filled before super.onCreate, so it is already set for anything that setup
        // reads. Each element is cast to CalcioVideo, so a parcelable of another type throws
        // ClassCastException.
        if (getIntent().hasExtra("videos")) {
            Parcelable[] videosTmp = getIntent().getParcelableArrayExtra("videos");
            if (videosTmp != null) {
                videos = new CalcioVideo[videosTmp.length];
                for (int t=0;t<videosTmp.length;t++) {
                    videos[t] = (CalcioVideo)videosTmp[t];
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVideoPlay(CalcioVideo currentVideo) {
        if (videosDialog != null) {
            videosDialog.dismiss();
        }

        // Once the videos list has been built, a new play stops here and the match panel keeps its
        // previous content.
        if (videosView != null) {
            
            return;
        }
        
        infoView.setMatch(currentVideo.match);
    }
}
