/*
 * A single-line, all-caps text tab that becomes the only selected SubTabView among its parent's
 * children when clicked. It registers itself as its own click listener and keeps any listener set
 * from outside as deferred, calling it only when a click actually changes the selection.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.MetricUtils;

public class SubTabView extends TextView implements View.OnClickListener {
    View.OnClickListener deferredClickListener = null;
    public int index = 0;

    public SubTabView(Context context, CharSequence text) {
        this(context);

        setText(text);
    }

    public SubTabView(Context context) {
        super(context, null, R.attr.subTabStyle);

        // Width 0 with weight 1 gives each tab an equal share of a horizontal LinearLayout; the
        // height is 36dp.
        setLayoutParams(new LinearLayout.LayoutParams(0, MetricUtils.dpToPx(getContext(), 36), 1.0f));

        // The superclass method is called because this class's own setOnClickListener would only
        // store the listener as deferred.
        super.setOnClickListener(this);

        setSingleLine();
        setMaxLines(1);
        setAllCaps(true);
    }

    /**
     * The XML constructor skips the layout parameters and single-line setup and only wires the
     * internal listener.
     */
    public SubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (setActive(true)) {
            if (deferredClickListener != null) deferredClickListener.onClick(this);
        }
    }

    /**
     * Returns true only when the state actually changed. Activating requires a parent; each
     * sibling SubTabView is then set inactive, and those calls do not cascade further, because
     * only activation loops over siblings.
     */
    public boolean setActive(boolean active) {
        if (isSelected() != active) {
            super.setSelected(active);

            if (active) {
                ViewGroup container = (ViewGroup) getParent();

                int count = container.getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = container.getChildAt(i);

                    if ((child != this) && (child instanceof SubTabView)) {
                        SubTabView stv = (SubTabView) child;

                        stv.setActive(false);
                    }
                }
            }

            return true;
        }

        return false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // An outside listener is kept here and called from onClick only when the click changes the
        // selection.
        this.deferredClickListener = l;
    }
}
