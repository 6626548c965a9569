/*
 * Shows at most one picture-in-picture container over the activity's content view, and finds it
 * again later by its pip_container id. loadPipView closes any previous box, wraps the given view
 * in two frame layouts and adds them at the bottom end. switchPipViewExpanded toggles between half
 * and full width, and closePipView removes the box. The listener, or the activity when no listener
 * is given, is stored as a tag on the container and is told of visibility changes when it
 * implements IPipViewListener. updateListViewWithPipVisibility pads a list so its last rows can
 * scroll clear of the box.
 */
package com.evdavia.calciolibrary.utils.pip;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.MetricUtils;

/**
 * Picture-in-picture player: a small floating box over the activity's content, in the bottom
 * corner, that can be switched to full width and is removed on close.
 */
public class PipUtils {

    private static final int MARGIN_DP = 8;

    public static void loadPipView(Activity activity, View pipView, IPipViewListener listener) {
        // Closing first keeps a single container, and the old listener hears false before the new
        // one hears true.
        closePipView(activity);

        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.pip_container);
        // The activity is the fallback, and it is notified only if it implements IPipViewListener
        // itself.
        container.setTag(R.id.pip_container, listener != null ? listener : activity);
        container.setElevation(MetricUtils.dpToPx(activity, 6));

        FrameLayout inner = new FrameLayout(activity);
        inner.setId(R.id.pip_inner_container);
        inner.addView(pipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, buildLayoutParams(activity, false));

        notifyListener(container, true);
    }

    public static void switchPipViewExpanded(Activity activity) {
        View container = activity.findViewById(R.id.pip_container);
        if (container == null) return;

        // The expanded state is stored as a Boolean tag under the inner container's id; a missing
        // tag counts as collapsed, so the first call expands the box.
        boolean expanded = !Boolean.TRUE.equals(container.getTag(R.id.pip_inner_container));
        container.setTag(R.id.pip_inner_container, expanded);
        container.setLayoutParams(buildLayoutParams(activity, expanded));
    }

    public static void closePipView(Activity activity) {
        View container = activity.findViewById(R.id.pip_container);
        if (container == null) return;

        ((ViewGroup) container.getParent()).removeView(container);
        // The listener is read from the container's tag, which is still there after the view has
        // been removed from its parent.
        notifyListener(container, false);
    }

    public static void updateListViewWithPipVisibility(FragmentActivity activity, ViewGroup listView, boolean visible) {
        if (listView == null) return;

        // The list's own bottom padding is saved once in a tag, so repeated calls add the box
        // height to the original value instead of stacking padding.
        Object originalPadding = listView.getTag(R.id.pip_container);
        if (originalPadding == null) {
            originalPadding = listView.getPaddingBottom();
            listView.setTag(R.id.pip_container, originalPadding);
        }
        int bottom = (Integer) originalPadding;
        if (visible) {
            View container = activity.findViewById(R.id.pip_container);
            if (container != null) {
                // Example: a box 303 px high with an 8 dp margin at density 2 adds 303 + 32 px to
                // the saved padding.
                bottom += container.getLayoutParams().height + MetricUtils.dpToPx(activity, MARGIN_DP) * 2;
            }
        }
        // Lets rows draw into the padding area, so content scrolls behind the box instead of
        // stopping above the padding.
        listView.setClipToPadding(false);
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), bottom);
    }

    private static FrameLayout.LayoutParams buildLayoutParams(Activity activity, boolean expanded) {
        int margin = MetricUtils.dpToPx(activity, MARGIN_DP);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // 16:9 box, half the screen wide, or the whole width when expanded
        int width = expanded ? screenWidth - margin * 2 : screenWidth / 2;
        // Example: on a screen 1080 px wide at density 2, the collapsed box is 540 x 303 and the
        // expanded box is 1048 x 589.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private static void notifyListener(View container, boolean visible) {
        Object listener = container.getTag(R.id.pip_container);
        // A tag that is not an IPipViewListener, such as an activity that does not implement it,
        // is ignored.
        if (listener instanceof IPipViewListener) {
            ((IPipViewListener) listener).pipVisibilityChanged(visible);
        }
    }
}
