package com.evdavia.calciolibrary.utils.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills a container with one view per item, for short lists that live inside a scrolling page
 * instead of a ListView. Items that come back null are skipped.
 */
public abstract class TableListBuilder {

    private final ViewGroup parent;
    protected LayoutInflater inflater;

    public TableListBuilder(ViewGroup parent) {
        this.parent = parent;
        this.inflater = LayoutInflater.from(parent.getContext());
    }

    public abstract int count();

    public abstract View buildItem(int position);

    public ViewGroup getParent() {
        return parent;
    }

    public void build() {
        for (int i = 0; i < count(); i++) {
            View item = buildItem(i);
            if (item != null) {
                parent.addView(item);
            }
        }
    }
}
