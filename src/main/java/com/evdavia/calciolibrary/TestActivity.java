/*
 * Hosts a placeholder loading view that only inflates the test_collapsible layout, shown under the
 * "test" section id with the ok string as its title.
 */
package com.evdavia.calciolibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evdavia.calciolibrary.views.base.BaseLoadingView;

public class TestActivity extends BaseMenuRefreshableActivity {

	/**
	 * The reload, startLoading and retry hooks are empty here, so the content comes only from
	 * buildContentView's inflated layout.
	 */
	public class TestView extends BaseLoadingView {

		public TestView(Context context) {
			super(context);
		}

		@Override
		public void reload() {

		}

		@Override
		public void startLoading() {

		}

		@Override
		public View buildContentView(Context context, Object data) {
			return LayoutInflater.from(context).inflate(R.layout.test_collapsible, null);
		}

		@Override
		public void retryButtonClicked() {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ok);
		
		setContentView(new TestView(this));

	}

	@Override
	public String defaultSectionId() {
		return "test";
	}
}
