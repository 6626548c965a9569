/*
 * Shows GoalGuru standings in a GameStandingsView under a custom action bar title layout. The menu
 * is built from menu_goalguru with settings hidden, and the info item opens the FAQ. onResume
 * refreshes the view each time the screen comes back.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evdavia.calciolibrary.views.game.standings.GameStandingsView;

/**
 * GoalGuru Standings activity
 *
 */
public class GameStandingsActivity extends BaseMenuActivity {

    private GameStandingsView standingsView;

    @Override
    public String defaultSectionId() {
        return "goal_guru";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(R.layout.goalguru_title);

        standingsView = new GameStandingsView(this);
        setContentView(standingsView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_goalguru, menu);
        // Settings are hidden only after super.onCreateOptionsMenu, so the lookup sees both
        // menu_goalguru and whatever the base adds. findItem must find action_settings, since a
        // null result would throw on setVisible.
        boolean result = super.onCreateOptionsMenu(menu);

        // settings are hidden on this screen
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        settingsItem.setVisible(false);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (super.onOptionsItemSelected(item))
            return true;

        if (item.getItemId() == R.id.menu_info) {
            showHelp();
        }

        // Returns false even after opening help; only items the superclass consumed return true.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh the standings view every time the screen comes back
        if (standingsView != null)
            standingsView.refreshUI();
    }

    public void showHelp() {
        Intent intent = new Intent(this, GoalGuruFaqActivity.class);
        startActivity(intent);
    }
}
