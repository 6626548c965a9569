package com.evdavia.calciolibrary;

import android.view.MenuItem;

/**
 * Base delle schermate secondarie: la toolbar mostra la freccia indietro, che chiude la schermata
 */
public abstract class BaseMenuActivity extends BaseToolbarActivity {

    @Override
    public void postConfigOnCreate() {
        super.postConfigOnCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
