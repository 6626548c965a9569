/*
 * Home screen whose content is one BillsView, created in onCreateView. The options menu offers an
 * add action that starts bill creation and an info action that opens the terms screen. onResume
 * refreshes the view each time the fragment comes back.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.bills.BillsView;

public class HomeBillsFragment extends HomeFragment {

    /**
     * Stays null until onCreateView runs, which is why the menu and onResume handlers check it.
     */
    BillsView billsView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        billsView = new BillsView(getActivity());

        return billsView;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bills_screen_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the bills menu items after the default ones. HomeFragment.onCreate has already
        // enabled the options menu.
        inflater.inflate(R.menu.menu_bills, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This branch returns true even when billsView is null, so the click is consumed without
        // any effect.
        if(item.getItemId() == R.id.menu_add) {
            if(billsView != null) {
                billsView.startCreateBill();
            }
            return true;
        } else if(item.getItemId() == R.id.menu_info) {
            NavigationUtils.showSchedineTermsAndConditions(getContext());
            return true;
        } else {
            // Any other item falls through to the default Fragment handling.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(billsView != null) {
            // Refreshes the bills content every time the fragment resumes.
            billsView.updateContentView();
        }
    }
}
