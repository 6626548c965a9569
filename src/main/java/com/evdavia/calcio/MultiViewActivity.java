package com.evdavia.calcio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.IMultiViewTabHandler;
import com.evdavia.calcio.views.MultiViewTab;

/**
 * multi-view activity with (optional) multi-view tabs
 */
public abstract class MultiViewActivity extends Activity implements IMultiViewTabHandler {

	/**
	 * number of views
	 */
	protected abstract int getViewCount();

	/**
	 * tab names
	 */
	protected abstract int[] getTabNames();

	/**
	 * build a view for the given index
	 */
	protected abstract View buildViewforIndex(int index);

	// static view properties
	static int currentIndex = -1;

	// current ui view
	protected View currentView = null;

	// ui Views
	View[] mainViews = null;
	MultiViewTab[] tabs = null;

	// menu items
	int MENU_REFRESH = 101;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_REFRESH, 1, R.string.refresh).setIcon(R.drawable.ic_menu_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (super.onOptionsItemSelected(item))
			return true;
		else if (item.getItemId() == MENU_REFRESH) {
			// Only loading views can reload; the item still counts as handled for any other view.
			if (currentView instanceof BaseLoadingView)
				((BaseLoadingView) currentView).reload();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// check for keepon preference
		PreferenceUtils.getInstance().keepScreenOn(getWindow().getDecorView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.multi_view_activity);

		final int viewCount = getViewCount();
		// container views
		final ViewGroup tabsView = (ViewGroup) findViewById(R.id.multi_tabs_view),
			mainView = (ViewGroup) findViewById(R.id.multi_main_view);

		// Worked example: a 320 pixel display with 3 tabs gives tabWidth 106 and extraWidth 2, so
		// the tabs are 107, 107 and 106 wide and fill the display exactly.
		int w = getWindowManager().getDefaultDisplay().getWidth();
		// split the width among tabs, spreading the remainder over the first ones
		final int tabWidth = w / viewCount, extraWidth = w - tabWidth * viewCount;

		// init current view
		currentIndex = (currentIndex >= 0) ? currentIndex : getDefaultViewIndex();
		// getTabNames must return at least getViewCount entries, or names[i] throws in the loop.
		int[] names = getTabNames();

		mainViews = new View[viewCount];
		tabs = new MultiViewTab[viewCount];
		for (int i = 0; i < viewCount; i++) {

			MultiViewTab tab = new MultiViewTab(this, this, i, tabWidth + ((i < extraWidth) ? 1 : 0));
			tab.setLabel(names[i]);
			tabsView.addView(tab);
			tabs[i] = tab;
			tab.setActive(i == currentIndex);

			View v = buildViewforIndex(i);
			mainViews[i] = v;
			mainView.addView(v);
			// Only the current view is laid out; the others are GONE so that they take no space in
			// the container.
			v.setVisibility((i == currentIndex) ? View.VISIBLE : View.GONE);
		}
		// currentView must be set here, since tabClicked and the refresh item dereference it
		// without a null check.
		currentView = mainViews[currentIndex];
	}

	/**
	 * Called when clicking the tab with index 'index'
	 */
	@Override
	public void tabClicked(int index) {
		// Clicking the active tab does nothing, which avoids hiding and showing the same view
		// again.
		if (index != currentIndex) {
			// hide old view
			currentView.setVisibility(View.GONE);
			tabs[currentIndex].setActive(false);
			// show new view
			currentIndex = index;
			// The index is updated before the lookup so that the new view and the new tab both
			// come from the same index.
			currentView = mainViews[currentIndex];
			currentView.setVisibility(View.VISIBLE);
			// update tab
			tabs[currentIndex].setActive(true);
		}
	}

	/**
	 * by default the 1st view is the default one
	 */
	protected int getDefaultViewIndex() {
		return 0;
	}
}
