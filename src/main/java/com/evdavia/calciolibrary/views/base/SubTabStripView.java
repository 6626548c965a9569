/*
 * A horizontally scrollable strip of SubTabView tabs held in an inner horizontal LinearLayout.
 * Each tab stores its insertion index, and clicks are reported by index to a single
 * SubTabStripListener. Because SubTabView passes clicks on only when its selection changes,
 * tapping the tab that is already active does not reach the listener.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;

public class SubTabStripView extends HorizontalScrollView implements View.OnClickListener {
    LinearLayout tabsContainer;
    SubTabStripListener listener = null;
    HashMap<SubTabView, View> tabViews = null;

    public SubTabStripView(Context context) {
        super(context);

        this.tabViews = new HashMap<>();

        setup(context);
    }

    private void setup(Context context) {
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // so the weighted tabs share that width.
        setFillViewport(true);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        setBackgroundColor(Color.RED);

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addTab(CharSequence sequence) {
        SubTabView subTabView = new SubTabView(getContext());

        // The index is the child count before insertion, so tabs are numbered 0, 1, 2 and so on in
        // the order added.
        int index = tabsContainer.getChildCount();
        subTabView.setIndex(index);

        // The first tab starts out selected.
        if (index == 0) subTabView.setSelected(true);

        subTabView.setText(sequence);

        // SubTabView stores this as its deferred listener, so the strip hears about a click only
        // after the tab has become active.
        subTabView.setOnClickListener(this);
        // Padding is given in raw pixels, not dp.
        subTabView.setPadding(12, 0, 12, 0);

        tabsContainer.addView(subTabView);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SubTabView) {
            SubTabView stv = (SubTabView) v;

            int index = stv.index;

            if (listener != null) {
                listener.tabSelected(index);
            }
        }
    }

    /**
     * Calling the tab's own onClick activates it and deselects its siblings. If that changed its
     * state, the tab also forwards to this strip's onClick, and the direct call that follows
     * reports the index a second time. For an already active tab, the listener receives it only
     * once.
     */
    public void selectTab(int index) {
        // Counts the tabs held in the inner container.
        if (tabsContainer.getChildCount() > index) {
            SubTabView subTab = (SubTabView) tabsContainer.getChildAt(index);
            subTab.onClick(subTab);

            this.onClick(subTab);
        }
    }


    public void setListener(SubTabStripListener listener) {
        this.listener = listener;
    }


    public interface SubTabStripListener {
        void tabSelected(int index);
    }
}
