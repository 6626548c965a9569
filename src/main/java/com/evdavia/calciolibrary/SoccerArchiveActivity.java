/*
 * Shows one archived competition section in a HomeLeagueFragment, with the drawer locked closed.
 * The transaction is run immediately so the fragment exists once onCreate returns.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evdavia.calciolibrary.fragments.HomeLeagueFragment;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;

public class SoccerArchiveActivity extends BaseMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Intent intent = getIntent();

        // Both extras are required. "leagues" must be present, and "index" (default 0) must fall
        // inside archivedSection.leagues, because that entry becomes the selected league.
        CalcioCompetitionsSection archivedSection = intent.getParcelableExtra("leagues");
        int leagueIndex = intent.getIntExtra("index", 0);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.drawer_content, HomeLeagueFragment.newInstance(archivedSection, false, archivedSection.leagues.get(leagueIndex)))
                .commit();
        getSupportFragmentManager().executePendingTransactions();

    }

    @Override
    public String defaultSectionId() {
        return "league_archive";
    }

}
