/*
 * Extends the AppBarLayout behavior. Both nested-scroll callbacks first let the base behavior move
 * the bar, then pass the vertical amount and scroll type to stopNestedScrollIfNeeded. That method
 * reads the resulting offset and ends the non-touch scroll when the bar can move no further in
 * that direction.
 */
package com.evdavia.calciolibrary.views.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Runs after super, so the offset checked already includes this step's movement.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here dyUnconsumed, the part the scrolling target could not take, decides whether to
        // stop.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    // Stops a fling once the app bar is fully expanded or fully collapsed
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currentOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -getTotalScrollRange() is fully collapsed. With a
            // range of 200, an upward fling (dy < 0) at 0 is stopped, and so is a downward one (dy
            // > 0) at -200.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
