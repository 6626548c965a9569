package com.evdavia.calciolibrary.views.bg;

import android.graphics.Canvas;

/**
 * Fills the whole canvas with a single color.
 */
public class ColorBackground implements ViewBackground {

    int color;

    public ColorBackground(int color) {
        this.color = color;
    }

    @Override
    public void paint(Canvas canvas) {
        canvas.drawColor(color);
    }
}
