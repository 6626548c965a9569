/*
 * Shows one team's detail screen, with toolbar actions to add or remove the team from favorites
 * and to reload it. The team arrives as a parcelable intent extra and becomes a TeamView in
 * postConfigOnCreate. The menu, built later, keeps its first item as the star icon, whose look is
 * refreshed from FavoritesManager after each change. Every action that touches the team is skipped
 * while resultsView is null, which is the case when no team extra was sent.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;
import com.evdavia.calciolibrary.views.team.TeamView;

public class TeamResultsActivity extends BaseMenuRefreshableActivity {

	TeamView resultsView = null;
    public MenuItem favoriteIcon = null;
    
	boolean national = false;
	boolean isFavoriteView = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}

    @Override
    public String defaultSectionId() {
        return "team_detail";
    }

	@Override
    public void postConfigOnCreate() {
        super.postConfigOnCreate();
        Intent intent = getIntent();
        
        if (intent.hasExtra("team")) {
        	isFavoriteView = false;
        	
        	CalcioTeam team = intent.getParcelableExtra("team");
            resultsView = new TeamView(this, team);
            setContentView(resultsView);
            
            // Records the team id as a parameter of this screen's status in AppStatusManager.
            AppStatusManager.getInstance().getScreenStatus(this)
                 .setScreenParameter("team", team.id);
        }
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team, menu);
        // The favorite star is taken to be the first entry of menu_team. updateFavoriteIcon
        // dereferences this field without a check, so it may only run once the menu exists.
        favoriteIcon = menu.getItem(0);
        
        // hide left navigation
        View leftNavigationView = findViewById(R.id.multi_left_view);
        // Left navigation is hidden whenever this is not a favorites view; in this class
        // isFavoriteView is only ever set to false.
        if (!isFavoriteView && leftNavigationView != null) {
        	leftNavigationView.setVisibility(View.GONE);
        }
        	
        updateFavoriteIcon();
        return super.onCreateOptionsMenu(menu);
    }
	
	private void updateFavoriteIcon() {
		if (resultsView != null) {
			if (FavoritesManager.getInstance(this).isFavorite(resultsView.getCurrentTeam())) {
				favoriteIcon.setIcon(R.drawable.ic_star_white_24dp);
			} else {
				favoriteIcon.setIcon(R.drawable.ic_star_border_white_24dp);
			}
		}
	}
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// The base class gets the first chance at the item, and when it handles the item, the team
    	// actions below are skipped.
    	if (super.onOptionsItemSelected(item)) {
    		return true;
    	}
    	
    	if (item.getItemId() == R.id.action_favorite && resultsView != null) {
            CalcioFavoriteTeam favoriteTeam = FavoritesManager.getInstance(this).switchFavorite(resultsView.getCurrentTeam());
            // A non-null result from switchFavorite is read as "added" and null as "removed". Only
            // an add opens the team notification dialog for the new favorite.
            boolean added = favoriteTeam != null;
            Toast.makeText(this, added ? R.string.favorite_team_added : R.string.favorite_team_removed, Toast.LENGTH_SHORT).show();
            updateFavoriteIcon();
            if (added) {
            	TeamNotificationDialogView.buildAndShow(this, favoriteTeam, null);
            }
        } else if (item.getItemId() == R.id.action_refresh && resultsView != null) {
            resultsView.reload();
        }
    	
    	// Returns false even after the favorite or refresh action has been handled here.
    	return false;
    }
}
