/*
 * Wraps a supplied content view in a layout holding a web TV slider that expands and collapses.
 * Toggling clones the ConstraintSet of one of two layouts and applies it under a 100 ms auto
 * transition. The collapsed flag starts true. Each expansion resets the new-video count and asks
 * the slider for its first load.
 */
package com.evdavia.calciolibrary.views.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.WebTVManager;
import com.evdavia.calciolibrary.views.webtv.WebTVSlider;

public class HomeResultsView extends RelativeLayout {

    boolean collapsed = true;

    /**
     * The inflated layout is attached to this view, so getChildAt(0) in toggleWebTVSlider is that
     * layout's root, which must be a ConstraintLayout.
     */
    public HomeResultsView(Context context, View contentView) {
        super(context);

        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.home_results_view, this, true);

        ((ViewGroup)findViewById(R.id.results_fragment_container)).addView(contentView);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * This returns true only when it collapsed an expanded slider, and false when it was already
     * collapsed, so callers can tell whether anything changed.
     */
    public boolean collapseWebTVSlider() {
        if (!collapsed) {
            toggleWebTVSlider();
            return true;
        }
        return false;
    }

    public void toggleWebTVSlider() {
        // The collapsing content is made visible before the constraints change so it can take part
        // in the animation.
        findViewById(R.id.collapsing_content).setVisibility(View.VISIBLE);
        ConstraintLayout root = (ConstraintLayout) getChildAt(0);
        ConstraintSet constraintSet = new ConstraintSet();
        // The target layout comes from the state before the flip: when collapsed it uses the
        // expanded-slider layout, otherwise the base layout.
        constraintSet.clone(getContext(), collapsed ? R.layout.home_results_view_expanded_slider : R.layout.home_results_view);
        TransitionSet set = new AutoTransition();
        set.setDuration(100);
        // beginDelayedTransition must run before applyTo so the constraint change is animated
        // rather than applied instantly.
        TransitionManager.beginDelayedTransition(root, set);
        constraintSet.applyTo(root);

        // The flag flips only after the new constraints are applied, so the check below sees the
        // new state.
        collapsed = !collapsed;
        if (!collapsed) {
            WebTVManager.getInstance(getContext()).resetNewVideosCount();
            WebTVSlider slider = findViewById(R.id.webtv_slider);
            slider.firstLoad();
        }
    }
}
