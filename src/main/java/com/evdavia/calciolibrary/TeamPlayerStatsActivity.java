/*
 * Shows league statistics for the single team passed as the "team" extra, inside a ViewWithSidebar
 * with no left view. setContentFragment replaces the tagged content fragment. It adds to the back
 * stack only when a previous fragment exists, so Back never returns to an empty page.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.fragments.inner.HomeLeagueStatsFragment;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;

public class TeamPlayerStatsActivity extends BaseMenuRefreshableActivity {

    ViewWithSidebar viewWithSidebar = null;

    @Override
    public String defaultSectionId() {
        return "league_stats";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // buildLeftView returns null, so the sidebar has no content here.
        viewWithSidebar = new ViewWithSidebar(this) {

            @Override
            public View buildLeftView() {
                return null;
            }
        };
        setContentView(viewWithSidebar);

        // The "team" extra is required, since its name becomes the title.
        CalcioTeam team = intent.getParcelableExtra("team");
        setTitle(team.name);

        HomeLeagueStatsFragment statsFragment = HomeLeagueStatsFragment.newInstance(team);
        setContentFragment(statsFragment);
    }

    public void setContentFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("content_fragment");
        // Only a replacement is recorded on the back stack. The first fragment shown is not.
        if (oldFragment != null) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.replace(R.id.home_view_content, fragment, "content_fragment").commit();
        // Runs the transaction immediately so the fragment is attached when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

}
