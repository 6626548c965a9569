/*
 * Abstract frame that inflates a shared layout with a loader, a cover and a content container, and
 * puts the subclass's view inside that container. The constructor calls buildContentView before
 * the subclass constructor body runs, so an override must not rely on the subclass's own fields.
 * Attaching to a window triggers startLoading, and subclasses toggle the spinner with showLoader
 * and hideLoader.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;

public abstract class BaseLoadingView extends FrameLayout {
	
	View loader = null;
	View cover = null;
	
	View errorView = null;
	TextView errorTextView = null;
	
	View infoView = null;
	TextView infoTextView = null;
	
	ViewGroup content = null;
	
	static int CONTENT_ID = 99999; 
	
	public BaseLoadingView(Context ctx) {
		super(ctx);
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LayoutInflater.from(ctx).inflate(R.layout.base_loading_view, this, true);
		
		loader = findViewById(R.id.view_loader);
		cover = findViewById(R.id.view_cover);
		content = (ViewGroup)findViewById(R.id.view_content);
	
		View contentView = buildContentView(ctx);
		// The tag is how getContentView finds this view again; findViewWithTag matches it by
		// equals, so the boxed int there matches.
		contentView.setTag(Integer.valueOf(CONTENT_ID));
		content.addView(contentView);
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startLoading();
	}
	
	public abstract void reload();
	public abstract void retryButtonClicked();
	public abstract void startLoading();
	public abstract View buildContentView(Context ctx);
	
	public View getContentView() {
		return findViewWithTag(CONTENT_ID); 
	}
	
	public void showLoader() {
		
		// showLoader also forces the content visible, while hideLoader leaves the content's
		// visibility unchanged.
		content.setVisibility(VISIBLE);
		loader.setVisibility(VISIBLE);
		cover.setVisibility(VISIBLE);
		
	}
	
	public void hideLoader() {
		
		loader.setVisibility(GONE);
		cover.setVisibility(GONE);
	}
	
}
