/*
 * Binding adapter "width_percent" sets a view's width as a fraction of its ConstraintLayout
 * parent. It copies the parent's constraints, changes the percent width of this one view, and
 * applies the set back to the parent.
 */
package com.evdavia.calciolibrary.databinding.adapters;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.BindingAdapter;

public class ViewSizingAdapterUtils {
    private static final String TAG = "ViewSizingAdapterUtils";

    @BindingAdapter(value={"width_percent"}, requireAll=true)
    public static void setPercentageWidth(View view, float widthPercentage) {
        Log.d(TAG, "setPercentageWidth: " + widthPercentage + ", " + view.getId());
        // The view must be a direct child of a ConstraintLayout, or this cast throws. It also
        // needs an id, because ConstraintSet identifies views by id.
        ConstraintLayout parentLayout = (ConstraintLayout) view.getParent();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parentLayout);
        // The percentage is a fraction of the parent's width; for example, 0.5 makes the view half
        // as wide as its parent.
        constraintSet.constrainPercentWidth(view.getId(), widthPercentage);
        constraintSet.applyTo(parentLayout);
    }
}
