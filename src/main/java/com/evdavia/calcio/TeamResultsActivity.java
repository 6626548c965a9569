/*
 * Shows a full-screen screen whose only content is a TeamResultsView, then loads an ad into the
 * view with id ad. The options menu offers refresh, settings and feedback. Refresh asks the
 * results view to reload, and the other two open their own activities. The menu handlers use
 * resultsView, which onCreate assigns, so they rely on onCreate having run first.
 */
package com.evdavia.calcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.ViewUtils;
import com.evdavia.calcio.views.TeamResultsView;

public class TeamResultsActivity extends Activity {
	
	TeamResultsView resultsView = null;
	int MENU_REFRESH = 101, MENU_SHARE = 102, MENU_SETTINGS = 103, MENU_FEEDBACK = 106;

	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The order values 1, 3 and 5 fix the display order of the three items, whatever order
		// they are added in.
		menu.add(0, MENU_REFRESH, 1, R.string.refresh).setIcon(R.drawable.ic_menu_refresh);
		menu.add(0, MENU_SETTINGS, 3, R.string.menu_settings).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_FEEDBACK, 5, R.string.menu_feedback).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items the superclass consumes stop here; everything else is matched by id below.
		if (super.onOptionsItemSelected(item)) return true;
		
		if (item.getItemId() == this.MENU_SETTINGS) {
			startActivity(new Intent(this, SettingsActivity.class));
		}
		else if (item.getItemId() == this.MENU_SHARE) {
			FacebookManager.getInstance().share(this, this.resultsView.getFacebookPost());
		}
		else if (item.getItemId() == this.MENU_REFRESH) {
			this.resultsView.reload();
		}
		else if (item.getItemId() == this.MENU_FEEDBACK) {
			startActivity(new Intent(this, FeedbackActivity.class));
		}
		
		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the next line or the call throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The view is stored in the same step so the refresh and share handlers can reach it
        // later.
        this.setContentView(this.resultsView = new TeamResultsView(this));
        
        // Looked up after the content view is set, so it resolves inside the TeamResultsView
        // hierarchy.
        ViewGroup ad = (ViewGroup) findViewById(R.id.ad);
        ViewUtils.loadAd(this, ad);
    }
}
