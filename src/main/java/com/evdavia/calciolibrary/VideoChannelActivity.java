/*
 * Opens one video channel: reads channel_id and channel_name from the intent, titles the screen
 * with the name and puts a VideoChannelFragment for that id into the toolbar page content.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.fragments.VideoChannelFragment;

public class VideoChannelActivity extends BaseMenuActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // get intent parameters
        String channelId = getIntent().getStringExtra("channel_id");
        String channelName = getIntent().getStringExtra("channel_name");
        // Without a channel id the activity finishes at once and builds no layout; a missing name
        // only leaves the title null.
        if(channelId == null) {
            finish();
            return;
        }
        
        // set title
        setTitle(channelName);
        
        // add page layout
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_toolbar_page_content, VideoChannelFragment.newInstance(channelId), "home_fragment")
                .commit();
        
        // Runs the commit right away, so the fragment is attached by the time onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public String defaultSectionId() {
        return "video_channel_detail";
    }
}
