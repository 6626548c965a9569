/*
 * Receives the response to a launch URL request made by SoccerActivity, hides the activity's
 * loader, and reads the JSON body to open either a news item or a video. OkHttp delivers onFailure
 * and onResponse off the main thread, so each UI action is posted with runOnUiThread as one of the
 * small Runnable inner classes. Each Runnable delegates to one private handler. The static invoke
 * helpers reach those same handlers directly.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.util.Log;

import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.VideoUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles the response for a launch URL, opening the news or video it points to.
 */
class LaunchUrlCallback implements Callback {

    /**
     * Activity whose loader is hidden, which serves as the Context for JSON parsing, and which
     * hosts the news or video screen that opens.
     */
    final SoccerActivity activity;

    public LaunchUrlCallback(SoccerActivity activity) {
        this.activity = activity;
    }

    class HideLoaderAfterFailure implements Runnable {
        @Override
        public void run() {
            hideLoaderAfterFailure();
        }
    }

    class HideLoaderAfterResponse implements Runnable {
        @Override
        public void run() {
            hideLoaderAfterResponse();
        }
    }

    class ShowNewsTask implements Runnable {
        CalcioNews news;

        public ShowNewsTask(CalcioNews data) {
            news = data;
        }

        @Override
        public void run() {
            showNews(news);
        }
    }

    class PlayVideoTask implements Runnable {
        CalcioVideo video;

        public PlayVideoTask(CalcioVideo data) {
            video = data;
        }

        @Override
        public void run() {
            playVideo(video);
        }
    }

    /**
     * These helpers call the private handlers directly on the caller's thread, without posting to
     * the UI thread as the Runnables do.
     */
    static void invokeFailureHandler(LaunchUrlCallback callback) {
        callback.hideLoaderAfterFailure();
    }

    static void invokeResponseHandler(LaunchUrlCallback callback) {
        callback.hideLoaderAfterResponse();
    }

    static void invokeNewsHandler(LaunchUrlCallback callback, CalcioNews news) {
        callback.showNews(news);
    }

    static void invokeVideoHandler(LaunchUrlCallback callback, CalcioVideo video) {
        callback.playVideo(video);
    }

    private void hideLoaderAfterFailure() {
        activity.hideMainLoader();
    }

    private void hideLoaderAfterResponse() {
        activity.hideMainLoader();
    }

    private void showNews(CalcioNews news) {
        NavigationUtils.showNews(activity, null, news, null, null);
    }

    private void playVideo(CalcioVideo video) {
        VideoUtils.getInstance().launchVideo(activity, video, null);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The loader must be hidden on the UI thread. A failed request is only logged, with no
        // retry and no screen opened.
        activity.runOnUiThread(new HideLoaderAfterFailure());
        Log.d("SoccerActivity", "onFailure: ");
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The loader is hidden as soon as any response arrives, successful or not, before the body
        // is read or parsed.
        activity.runOnUiThread(new HideLoaderAfterResponse());

        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, so the body cannot be read a second
            // time.
            String myResponse = response.body().string();

            Log.v("SoccerActivity", "onResponse - Risposta: " + myResponse);

            try {
                JSONObject jsonObject = new JSONObject(myResponse);

                // optString gives an empty string when "entity_type" is missing, so that case
                // matches neither branch and nothing opens.
                String entityType = jsonObject.optString("entity_type");
                JSONObject entityData = jsonObject.optJSONObject("entity");

                if (entityType != null) {
                    if (entityType.compareTo("news") == 0) {
                        CalcioNews newsData = null;
                        // A news item opens only when the "entity" object is present and parses to
                        // a non-null item. Otherwise control falls through and nothing is shown.
                        if (entityData != null) {
                            newsData = JsonUtils.parseNewsItem(activity, entityData);
                        }

                        if (newsData != null) {
                            activity.runOnUiThread(new ShowNewsTask(newsData));
                            return;
                        }
                    } else if (entityType.compareTo("video") == 0) {
                        CalcioVideo videoData = null;
                        if (entityData != null) {
                            videoData = JsonUtils.parseVideo(activity, entityData);
                        }

                        // A parsed video is played on the UI thread. If "entity" is missing or
                        // does not parse, WebTVActivity opens instead.
                        if (videoData != null) {
                            activity.runOnUiThread(new PlayVideoTask(videoData));
                            return;
                        }

                        Intent intent = new Intent(activity, WebTVActivity.class);
                        activity.startActivity(intent);
                        return;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A non-2xx response is closed without reading its body, and no screen opens.
            response.close();
        }
    }
}
