/*
 * Shows a FeedbackView, built in code, as the whole content of a window without a title bar.
 */
package com.evdavia.calcio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evdavia.calcio.views.FeedbackView;

public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(new FeedbackView(this));
	}
}
