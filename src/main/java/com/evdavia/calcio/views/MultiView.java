/*
 * Abstract tabbed container: a row of MultiViewTab headers above pages built by the subclass, with
 * one page visible at a time. The constructor splits the display width among the tabs, builds
 * every page and shows the one at currentIndex. tabClicked hides the old page and its highlight
 * and then shows the new ones. currentIndex is static, so the selection is shared by all MultiView
 * instances and outlives any one of them.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdavia.calcio.R;

public abstract class MultiView extends LinearLayout implements IMultiViewTabHandler {
		
	View mainViews[] = null;
	MultiViewTab tabs[] = null;
	protected View currentView = null;
	
	static int currentIndex = -1;
	
	protected abstract View buildViewforIndex(int index);
	protected abstract int[] getTabNames();
	protected abstract int getViewCount();
	
	public MultiView(Context ctx) {
		super(ctx);
		
		LayoutInflater.from(ctx).inflate(R.layout.multi_view, this, true);
		
		// This is called from the constructor before the subclass constructor body runs, so it
		// must return a value that does not depend on subclass fields.
		int viewCount = getViewCount();
	
		ViewGroup tabsView = (ViewGroup)findViewById(R.id.multi_tabs_view);
		ViewGroup mainView = (ViewGroup)findViewById(R.id.multi_main_view);
		
		// The cast requires the context to be an Activity.
		int w = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
		int tabWidth = w/viewCount;
		// For example, a width of 480 and 7 tabs give a tabWidth of 68 and an extraWidth of 4, so
		// tabs 0 to 3 get 69 and the rest get 68.
		int extraWidth = w - (tabWidth*viewCount);
		
		// The subclass default is used only while no index has been stored yet; later instances
		// reopen on the last tab chosen.
		MultiView.currentIndex = MultiView.currentIndex >= 0 ? MultiView.currentIndex : getDefaultViewIndex();
		
		int names[] = getTabNames();
		
		mainViews = new View[viewCount];
		tabs = new MultiViewTab[viewCount];
		
		for (int i=0;i<viewCount;i++) {
			
			MultiViewTab tab = new MultiViewTab(getContext(), this, i, tabWidth + (i < extraWidth ? 1 : 0));
			tab.setLabel(names[i]);
			
			tabsView.addView(tab);
			tabs[i] = tab;
			tab.setActive(i == currentIndex);
			
			View v = buildViewforIndex(i);
			mainViews[i] = v;
			mainView.addView(v);
			v.setVisibility(i == currentIndex ? View.VISIBLE : View.GONE);
		}
		
		currentView = mainViews[currentIndex];
	}
	
	@Override
	public void tabClicked(int index) {
		// Clicking the tab that is already active does nothing.
		if (index != currentIndex) {
			currentView.setVisibility(View.GONE);
			tabs[currentIndex].setActive(false);

			currentIndex = index;
			currentView = mainViews[currentIndex];
			
			currentView.setVisibility(View.VISIBLE);
			tabs[currentIndex].setActive(true);
		}
	}
	
	/**
	 * Only the header is hidden; the page at that index keeps its current visibility.
	 */
	public void setTabVisible(int index, boolean visible) {
		((ViewGroup)findViewById(R.id.multi_tabs_view)).getChildAt(index).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	protected int getDefaultViewIndex() {
		return 0;
	}
	
}
