/*
 * Opens a feedback form without ads. The optional FEEDBACK_TYPE extra picks the form type,
 * defaulting to "generic". The optional FEEDBACK_ARGS map is handed to the view after it is
 * created.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.view.MenuItem;

import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.views.various.FeedbackView;

import java.util.HashMap;

public class FeedbackActivity extends BaseToolbarActivity {

	@Override
	public String defaultSectionId() {
		return "feedback";
	}

	@Override
	public void onCreate(Bundle savedState) {
		// Cleared before super.onCreate so the flag is already false while the base class sets up.
		showAds = false;
		super.onCreate(savedState);

		setTitle(AppUtils.getInstance().appNameResourceId());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.feedback_subtitle);
		
		String feedbackType;
		if (getIntent().hasExtra("FEEDBACK_TYPE"))
			feedbackType = getIntent().getStringExtra("FEEDBACK_TYPE");
		else
			feedbackType = "generic";
		
		FeedbackView feedbackView = new FeedbackView(this, feedbackType);
		setContentView(feedbackView);
		
		if (getIntent().hasExtra("FEEDBACK_ARGS")) {
			HashMap feedbackArgs = (HashMap) getIntent().getSerializableExtra("FEEDBACK_ARGS");
			feedbackView.setFeedbackArgs(feedbackArgs);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The Up arrow closes the screen itself instead of passing the item to the base class.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
