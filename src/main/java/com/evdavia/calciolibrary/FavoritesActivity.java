/*
 * Shows the user's favorites in a FavoritesMultiView whose editing flag picks the menu:
 * menu_favorites normally, menu_favorites_editing while editing. The edit and done items both
 * toggle editing and then invalidate the options menu, so onCreateOptionsMenu runs again and swaps
 * menus. Search opens the system search.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evdavia.calciolibrary.views.various.FavoritesMultiView;

public class FavoritesActivity extends BaseMenuActivity {

    FavoritesMultiView multiView = null;

    @Override
    public String defaultSectionId() {
        return "favorites";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Preferiti");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(multiView = new FavoritesMultiView(this));
        // Passes the launching intent through onNewIntent, so the first intent is handled by the
        // same code as later ones.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(multiView.isEditing() ? R.menu.menu_favorites_editing : R.menu.menu_favorites, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (super.onOptionsItemSelected(item))
            return true;

        if (item.getItemId() == R.id.menu_search)
            onSearchRequested();
        else if (item.getItemId() == R.id.menu_edit) {
            multiView.switchEditingMode();
            invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.menu_done) {
            multiView.switchEditingMode();
            invalidateOptionsMenu();
        }

        // Returns false even after handling search, edit or done; only items the superclass
        // consumed return true.
        return false;
    }
}
