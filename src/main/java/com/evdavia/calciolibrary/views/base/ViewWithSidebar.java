/*
 * Builds a horizontal container that inflates a fixed layout into itself and fills it through
 * overridable hooks: buildMainView, buildLeftView and getLeftTitle supply the content, and all
 * three return null here. initLayout runs from every constructor, so the hooks run during
 * construction, before any subclass field initializers have run. Whether a left sidebar exists
 * depends on the inflated layout, not on a flag.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;

/**
 * A view with a main view and an optional left sidebar view.
 */
public class ViewWithSidebar extends LinearLayout {
    public ViewWithSidebar(Context context) {
        super(context);
        initLayout();
    }

    public ViewWithSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ViewWithSidebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_base_view, this);

        // Without a left container, this view takes the content id itself, so the later lookup in
        // setMainView finds this view and adds the main view directly to it.
        if (!hasLeftView())
            setId(R.id.home_view_content);

        View mainView = buildMainView();
        if (mainView != null) setMainView(mainView);

        if (hasLeftView()) {
            View leftView = buildLeftView();
            // A null left view hides the empty container instead of leaving its space reserved.
            if (leftView != null) setLeftView(leftView);
            else hideLeftView();

            String leftViewTitle = getLeftTitle();
            // The title view keeps its layout state unless a non-null title is supplied.
            if (leftViewTitle != null) {
                TextView titleView = findViewById(R.id.multi_left_title);
                if (titleView != null) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(leftViewTitle);
                }
            }
        }
    }

    public View buildMainView() {
        return null;
    }

    public View buildLeftView() {
        return null;
    }

    public String getLeftTitle() {
        return null;
    }

    public boolean hasLeftView() {
        return findViewById(R.id.multi_left_view) != null;
    }

    public void hideLeftView() {
        ViewGroup leftViewContainer = findViewById(R.id.multi_left_view);
        if (leftViewContainer != null) leftViewContainer.setVisibility(GONE);
    }

    public void setLeftView(View view) {
        ViewGroup leftViewContainer = findViewById(R.id.multi_left_view);
        if (leftViewContainer != null) leftViewContainer.addView(view);
    }

    public void setMainView(View view) {
        ViewGroup mainViewContainer = findViewById(R.id.home_view_content);
        mainViewContainer.addView(view);
    }
}
