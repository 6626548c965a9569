/*
 * Shows one match, picked from a match array that the results screens fill, inside a MatchView.
 * Intent extras choose both the array and the position in it. The options menu sends refresh and
 * share to that view and opens the settings and feedback screens. Pause and resume are passed on
 * to the view, and activity results go to FacebookManager so that a Facebook login can finish.
 */
package com.evdavia.calcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.ViewUtils;
import com.evdavia.calcio.views.MatchView;
import com.evdavia.calcio.views.ResultsView;
import com.evdavia.calcio.views.TeamResultsView;

/**
 * Match detail activity
 */
public class MatchActivity extends Activity {

	/**
	 * Extra names for intent object
	 */
	public static String EXTRA_MATCH_SET = "match_set",
		EXTRA_MATCH_INDEX = "match_index";
	
	/**
	 * Permitted values for the EXTRA_MATCH_SET extra
	 */
	public static int EXTRA_MATCH_SET_MATCHDAY = 0, EXTRA_MATCH_SET_TEAM = 1;

	// ui views
	MatchView matchView = null;

	// menu items
	int MENU_REFRESH = 101, MENU_SHARE = 102, MENU_SETTINGS = 103, MENU_FEEDBACK = 106;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_REFRESH, 1, R.string.refresh).setIcon(R.drawable.ic_menu_refresh);
		menu.add(0, MENU_SHARE, 2, R.string.menu_share).setIcon(android.R.drawable.ic_menu_share);
		menu.add(0, MENU_SETTINGS, 3, R.string.menu_settings).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_FEEDBACK, 5, R.string.menu_feedback).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result is true only when the superclass handled the item; once this method has
		// dispatched an item it still returns false.
		if (super.onOptionsItemSelected(item))
			return true;
		if (item.getItemId() == MENU_SETTINGS) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (item.getItemId() == MENU_SHARE) {
			// Uses the post built by the view that onCreate assigned to matchView.
			FacebookManager.getInstance().share(this, matchView.getFacebookPost());
		} else if (item.getItemId() == MENU_REFRESH) {
			matchView.reload();
		} else if (item.getItemId() == MENU_FEEDBACK) {
			startActivity(new Intent(this, FeedbackActivity.class));
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The feature has to be requested before setContentView below, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// browse from correct match set
		int match = getIntent().getIntExtra(EXTRA_MATCH_INDEX, 0);
		// A missing extra reads as 0, so an empty intent shows the first match of the matchday
		// set.
		int set = getIntent().getIntExtra(EXTRA_MATCH_SET, 0);
		// Any set value other than 0 selects the team array; for example set = 1 reads
		// TeamResultsView.results. Both arrays are static fields, so the screen that fills them
		// must have run before this one.
		CalcioMatch[] matchSet = (set == EXTRA_MATCH_SET_MATCHDAY) ? ResultsView.results : TeamResultsView.results;

		// show the match view
		setContentView(matchView = new MatchView(this, matchSet, match));

		// load ad
		final ViewGroup ad = (ViewGroup) findViewById(R.id.ad);
		// findViewById searches the MatchView hierarchy set just above, so the ad container has to
		// be part of that view.
		ViewUtils.loadAd(this, ad);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("PAUSE");

		// Pause and resume go to the match view so its work follows the activity lifecycle.
		if (matchView != null)
			matchView.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("RESUME");

		if (matchView != null)
			matchView.resume();
	}

	/**
	 * needed for facebook
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so a Facebook authorization that this screen started can complete.
		FacebookManager.getInstance().authorizeCallback(requestCode, resultCode, data);
	}
}
