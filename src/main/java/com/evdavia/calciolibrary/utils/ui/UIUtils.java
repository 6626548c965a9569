package com.evdavia.calciolibrary.utils.ui;

import android.graphics.Rect;
import android.view.View;

import com.evdavia.calciolibrary.BaseToolbarActivity;

public class UIUtils {

    /**
     * True when the view is attached, shown, at least partly on screen and the activity is in the
     * foreground.
     */
    public static boolean isViewVisible(BaseToolbarActivity activity, View view) {
        if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) return false;
        if (!view.isAttachedToWindow() || !view.isShown()) return false;

        Rect visibleRect = new Rect();
        return view.getGlobalVisibleRect(visibleRect);
    }
}
