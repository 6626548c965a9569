package com.evdavia.calciolibrary;

import android.view.Menu;

public abstract class BaseMenuRefreshableActivity extends BaseMenuActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.base_refresh_share_menu, menu);
        // Inflates before delegating, so the base class receives a menu that already holds these
        // items.
        return super.onCreateOptionsMenu(menu);
    }
}
