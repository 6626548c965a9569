/*
 * Attaches to a CoordinatorLayout child and makes it depend on any AppBarLayout sibling, so the
 * coordinator calls onDependentViewChanged whenever that app bar moves or resizes; the callback
 * only logs the bar's height, Y, translation and pivot.
 */
package com.evdavia.calciolibrary.views.match.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ResultItemBehavior extends CoordinatorLayout.Behavior {

    private final static String TAG = "ResultItemBehavior";

    public ResultItemBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        dependency.getHeight();
        Log.d(TAG, "onDependentViewChanged: " + dependency.getHeight() + ", " + dependency.getY() + ", " + dependency.getTranslationY() + ", " + dependency.getPivotY());
        parent.getWidth();
        // Returning true tells CoordinatorLayout that the child's position or size was treated as
        // changed.
        return true;
    }
}
