/*
 * Clickable tab header that reports its index to a handler and draws itself as active, with yellow
 * text on the selected patch, or inactive, with white text on the plain patch.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;

public class MultiViewTab extends LinearLayout {

	private boolean active = false;
	private int tabWidth = 0;
	private int tabIndex = 0;
	
	IMultiViewTabHandler handler = null;
	
	public MultiViewTab(Context ctx, IMultiViewTabHandler handler, int index, int width) {
		super(ctx);
		
		this.handler = handler;
		this.tabIndex = index;
		this.tabWidth = width;
		
		// The tab can be reached by key focus but never takes focus from a touch, so a tap goes
		// straight to the click listener.
		setFocusable(true);
		setFocusableInTouchMode(false);
		
		setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setBackgroundResource(android.R.drawable.list_selector_background);
				} else {
					// When focus leaves, the background returns to the patch for the current
					// active state.
					setBackgroundResource(active ? R.drawable.subtitle_selected_bg_patch : R.drawable.subtitle_bg_patch); 
				}
			}
		});

		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MultiViewTab.this.handler.tabClicked(MultiViewTab.this.tabIndex);
			}
		});
		
		// A width of 0 with weight 1 makes the tabs share the row equally.
		setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1f));
		LayoutInflater.from(ctx).inflate(R.layout.multi_view_tab, this, true);
		// The plain patch is set here because setActive(false) on a new tab changes nothing, as
		// active already starts false.
		this.setBackgroundResource(R.drawable.subtitle_bg_patch);
	}
	
	public void setLabel(int textResource) {
		((TextView)findViewById(R.id.tab_label)).setText(textResource);
	}
	
	public void setActive(boolean active) {
		// Text and background are repainted only when the state actually changes.
		if (this.active != active) {
			this.active = active;
			((TextView)findViewById(R.id.tab_label)).setTextColor( active ? Color.YELLOW : Color.WHITE);
			setBackgroundResource(active ? R.drawable.subtitle_selected_bg_patch : R.drawable.subtitle_bg_patch);
		}
	}
}
