/*
 * Shows a web game hub full screen with no ads. The URL comes from the "gamehub" feature option
 * and falls back to a fixed address, and back always closes the screen.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.utils.AppUtils;

/**
 * Game hub
 */
public class GameHubActivity extends WebBrowserActivity {

    @Override
    public void onBackPressed() {
        // BACK on full screen games just exits
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        showAds = false;

        String defaultUrl = "https://italiansoccer.hub.gamepix.com/";
        String gameHubUrl = AppUtils.getInstance().appConfig.getFeatureOption("gamehub", "url", defaultUrl);
        // The URL is put into the intent before super.onCreate, so the "url" extra is present when
        // the base class starts up.
        getIntent().putExtra("url", gameHubUrl);

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
    }
}
