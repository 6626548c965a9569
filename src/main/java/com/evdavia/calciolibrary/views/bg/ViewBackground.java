/*
 * Drawing contract shared by the bitmap, gradient and shirt backgrounds.
 */
package com.evdavia.calciolibrary.views.bg;

import android.graphics.Canvas;

public interface ViewBackground {

    void paint(Canvas canvas);
}
