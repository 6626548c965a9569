/*
 * Base class for the home screens. Each subclass supplies a title, may supply a subtitle and may
 * handle back presses. Every instance enables its options menu in onCreate, and updateTitle asks
 * the hosting activity to refresh its title when that activity is a SoccerActivity.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.views.base.MultiView;

public abstract class HomeFragment extends Fragment {
    MultiView _multiView = null;

    public abstract String getTitle();
    public String getSubtitle() { return null; }

    /**
     * Returns null when the fragment has no view yet or its view has been destroyed.
     */
    public View findViewById(int id) {
        if(getView() != null) {
            return getView().findViewById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned on for every subclass, so their onCreateOptionsMenu overrides are called.
        setHasOptionsMenu(true);
    }

    public boolean goBack() {
        // Returning false means the back press was not handled here.
        return false;
    }

    public void updateTitle() {
        // Hosts that are not a SoccerActivity are ignored.
        if(getActivity() instanceof SoccerActivity) {
            ((SoccerActivity) getActivity()).updateTitle();
        }
    }

}
