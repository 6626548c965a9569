/*
 * Opens one video page: reads page_id and page_name from the intent, titles the screen with the
 * name and puts a VideoPageFragment for that id into the toolbar page content.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.fragments.VideoPageFragment;

public class VideoPageActivity extends BaseMenuActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // get intent parameters
        String pageId = getIntent().getStringExtra("page_id");
        String pageName = getIntent().getStringExtra("page_name");
        // Without a page id the activity finishes at once and builds no layout; a missing name
        // only leaves the title null.
        if(pageId == null) {
            finish();
            return;
        }
        
        // set title
        setTitle(pageName);
        
        // add page layout
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_toolbar_page_content, VideoPageFragment.newInstance(pageId), "page_fragment")
                .commit();

        // Runs the commit right away, so the fragment is attached before onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public String defaultSectionId() {
        return "video_page_detail";
    }
}
