/*
 * A ViewPager forced to be square: its width comes from the parent's constraint and its height is
 * set to match. For example, a width of 1080 gives a 1080 by 1080 pager.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SquaredViewPager extends ViewPager {
    public SquaredViewPager(Context context) {
        super(context);
    }

    public SquaredViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against a square spec taken from the width.
        int dimension = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int squareSpec = View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY);
        // The same exact spec is used for both dimensions, so pages are measured as squares before
        // the pager's own size is fixed.
        super.onMeasure(squareSpec, squareSpec);
        setMeasuredDimension(dimension, dimension);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is passed as the new height, so the superclass handles the size change as a
        // square.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
