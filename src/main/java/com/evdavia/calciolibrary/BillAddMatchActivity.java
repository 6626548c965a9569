/*
 * Shows the live-match list used to add a match to a bill. onCreate reads the "bill" parcelable
 * from the launching intent and closes at once when it is absent. Otherwise it wraps the bill in a
 * HomeLiveFragment, mounts that fragment in the toolbar page's content area and takes the screen
 * title from it.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.fragments.HomeLiveFragment;
import com.evdavia.calciolibrary.model.CalcioBill;

/**
 * Lets the user pick a live match to add to the given bill.
 */
public class BillAddMatchActivity extends BaseMenuActivity {

    @Override
    public String defaultSectionId() {
        return "bill_add_match";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CalcioBill bill = getIntent().getParcelableExtra("bill");
        if (bill == null) {
            finish();
            return;
        }

        HomeLiveFragment liveFragment = HomeLiveFragment.newInstance(bill);
        setContentFragment(liveFragment);
        setTitle(liveFragment.getTitle());
    }

    public void setContentFragment(Fragment contentFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A replacement goes on the back stack only when a fragment already holds the
        // "content_fragment" tag. The first fragment mounted therefore can't be popped off to
        // leave an empty page, while later swaps can be undone with back.
        Fragment actualContentFragment = getSupportFragmentManager().findFragmentByTag("content_fragment");
        if (actualContentFragment != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.base_toolbar_page_content, contentFragment, "content_fragment").commit();
        // Running pending transactions synchronously means the new fragment is already in the
        // manager when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }
}
