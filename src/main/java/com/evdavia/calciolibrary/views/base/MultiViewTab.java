/*
 * A tab cell that inflates either an icon layout or a text layout and reports clicks to an
 * IMultiViewTabHandler along with its stored index. Its look follows the selected state, which
 * setActive changes only when it differs.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;

public class MultiViewTab extends LinearLayout {
    IMultiViewTabHandler handler;
    private int tabIndex;
    boolean iconTab;

    public MultiViewTab(Context context, IMultiViewTabHandler handler, int index) {
        this(context, handler, index, false);
    }

    public MultiViewTab(Context context, IMultiViewTabHandler handler, int index, boolean iconTab) {
        super(context);

        this.handler = handler;
        tabIndex = index;
        this.iconTab = iconTab;

        // The tab can take focus, but not in touch mode, so a tap triggers the click directly.
        setFocusable(true);
        setFocusableInTouchMode(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiViewTab.this.handler.tabClicked(getTabIndex(MultiViewTab.this));
            }
        });

        // Whatever width is passed, setWidth applies width 0, weight 1 and full height, so the
        // tabs split the row equally.
        setWidth(100);

        LayoutInflater.from(context).inflate(iconTab ? R.layout.multi_view_icon_tab : R.layout.multi_view_tab, this, true);
        setSelected(false);
    }

    public static int getTabIndex(MultiViewTab tab) {
        return tab.tabIndex;
    }

    public void setActive(boolean active) {
        if (isSelected() != active) {
            setSelected(active);
        }
    }

    public void setLabel(int labelId) {
        // For icon tabs the resource id is set as the icon's background drawable; otherwise it is
        // used as a string resource for the label.
        if (iconTab) {

            ((ImageView) findViewById(R.id.tab_icon)).setBackgroundResource(labelId);

        }
        else {
            TextView textView = findViewById(R.id.tab_label);

            textView.setText(labelId);
        }
    }

    public void setLabel(String label) {
        TextView textView = findViewById(R.id.tab_label);

        textView.setText(label);
    }

    public void setWidth(int width) {
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }
}
