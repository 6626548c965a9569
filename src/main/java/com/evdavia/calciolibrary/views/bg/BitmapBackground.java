/*
 * Paints a fixed bitmap as a view background, drawn unscaled with its top-left corner at the
 * canvas origin and no paint.
 */
package com.evdavia.calciolibrary.views.bg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapBackground implements ViewBackground {

    Bitmap bitmap;

    public BitmapBackground(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void paint(Canvas canvas) {

        canvas.save();
        canvas.drawBitmap(this.bitmap, 0, 0, null);
        canvas.restore();
    }
}
