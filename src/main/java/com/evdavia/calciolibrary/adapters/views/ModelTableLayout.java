/*
 * TableLayout that holds a TableModelAdapter and registers itself as that adapter's root layout,
 * so the adapter can reach the view it fills.
 */
package com.evdavia.calciolibrary.adapters.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.evdavia.calciolibrary.adapters.TableModelAdapter;

public class ModelTableLayout extends TableLayout {
    TableModelAdapter adapter;

    public ModelTableLayout(Context context) {
        super(context);
    }

    public ModelTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableModelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableModelAdapter adapter) {
        // The adapter must be non-null, because it is called right away to link it back to this
        // layout.
        this.adapter = adapter;
        adapter.setRootLayout(this);
    }
}
