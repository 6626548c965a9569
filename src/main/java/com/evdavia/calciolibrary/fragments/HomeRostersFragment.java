/*
 * Hosts a BillsView as the whole screen and passes menu actions to it: the add action starts
 * creating a new bill, and the info action opens the terms screen. On each resume the view
 * refreshes its content, so changes made elsewhere show when the user returns.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.bills.BillsView;

public class HomeRostersFragment extends HomeFragment {


    /**
     * Null until onCreateView runs, so the menu and resume code check it first.
     */
    BillsView billsView = null;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bills_screen_title);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_bills,menu);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        billsView = new BillsView(getActivity());
        return billsView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // add new roster
        if (item.getItemId() == R.id.menu_add) {
            if(billsView!=null)
                billsView.startCreateBill();
            // Returning true consumes the event even when the view does not exist yet.
            return true;
        }
        else if (item.getItemId() == R.id.menu_info) {
            NavigationUtils.showSchedineTermsAndConditions(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // update rosters
        if(billsView!=null)
            billsView.updateContentView();
    }
}
