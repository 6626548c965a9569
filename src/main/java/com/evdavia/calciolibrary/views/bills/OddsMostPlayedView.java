/*
 * Loading view whose content builder returns null and whose load, retry and reload hooks do
 * nothing, so it never shows data.
 */
package com.evdavia.calciolibrary.views.bills;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.views.base.BaseLoadingView;

public class OddsMostPlayedView extends BaseLoadingView {
    public OddsMostPlayedView(Context context) {
        super(context);
    }

    @Override
    public View buildContentView(Context context, Object data) {
        return null;
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void retryButtonClicked() {

    }

    @Override
    public void reload() {

    }
}
