/*
 * Shows search results in a SearchListView for ACTION_SEARCH intents, whether one launches the
 * activity or reaches it later. Each query is shown as the action bar subtitle, saved to the
 * recent suggestions of CalcioSearchProvider, and passed to the list. The menu search item reopens
 * the system search prompt.
 */
package com.evdavia.calciolibrary;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;

import com.evdavia.calciolibrary.views.various.SearchListView;

public class SearchActivity extends BaseMenuActivity {
    SearchListView searchView;

    @Override
    public String defaultSectionId() {
        return "search";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the theme provides an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(searchView = new SearchListView(this));
        // The launching intent goes through the same path as later ones.
        onNewIntent(getIntent());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest search rather than the original one.
        setIntent(intent);
        // Intents with any other action are ignored and leave the current results as they are.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            getSupportActionBar().setSubtitle(getResources().getString(R.string.search_results_for, query));

            // Save the query in the recent search suggestions
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.evdavia.calciolibrary.CalcioSearchProvider", CalcioSearchProvider.MODE);
            // The null second argument stores no second display line for the suggestion.
            suggestions.saveRecentQuery(query, null);

            // Search
            searchView.search(query);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.menu_search) {
            System.out.println("SEARCHING");
            // Opens the system search prompt. Its query comes back as a new ACTION_SEARCH intent,
            // and the method still returns false.
            onSearchRequested();
        }
        return false;
    }

}
