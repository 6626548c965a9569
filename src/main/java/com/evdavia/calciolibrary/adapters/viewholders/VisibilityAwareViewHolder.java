/*
 * Reports when a holder's root view comes into view or leaves it. Once startMonitoringVisibility
 * is called, a pre-draw listener reads the view's global visible rectangle and calls viewShown or
 * viewHidden only when that state changes. Checks are limited to one per 200 ms. Because
 * lastVisible starts false, the first check that finds the view visible calls viewShown.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VisibilityAwareViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "VisibilityAwareViewHold";

    long visibilityTimestamp = 0;
    boolean lastVisible = false;
    View holderRootView;


    public VisibilityAwareViewHolder(View view) {
        super(view);
        holderRootView = view;
    }

    public abstract void viewShown();

    public abstract void viewHidden();

    public void startMonitoringVisibility() {
        // Each call registers a new listener, and nothing in this class removes it.
        holderRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                long now = System.currentTimeMillis();

                // Pre-draw can fire every frame, so checks are skipped within 200 ms of the last
                // one. At 60 frames per second, about one frame in twelve is checked.
                if (now - visibilityTimestamp > 200) {
                    visibilityTimestamp = now;
                    Rect rect = new Rect();

                    boolean visible = holderRootView.getGlobalVisibleRect(rect);

                    // A top edge at exactly 0 counts as hidden even when getGlobalVisibleRect
                    // reports a visible area.
                    if (rect.top == 0)
                        visible = false;

                    if (visible != lastVisible) {
                        lastVisible = visible;

                        if (visible) {
                            viewShown();
                        } else {
                            viewHidden();
                        }
                    }
                }

                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }
}
