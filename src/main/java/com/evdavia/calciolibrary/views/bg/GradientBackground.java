/*
 * Fills the whole canvas with a vertical linear gradient from color1 at the top to color2 at the
 * bottom.
 */
package com.evdavia.calciolibrary.views.bg;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class GradientBackground implements ViewBackground {

    int color1, color2;

    public GradientBackground(int color1, int color2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public void paint(Canvas canvas) {
        Paint bgPaint = new Paint();

        // The gradient runs from y 0 to the canvas height, and MIRROR tiling reflects it beyond
        // that span.
        LinearGradient gradient = new LinearGradient(
                0,
                0,
                0,
                canvas.getHeight(),
                color1,
                color2,
                Shader.TileMode.MIRROR
        );

        bgPaint.setShader(gradient);
        canvas.drawPaint(bgPaint);
        System.out.println("BG GRADIENT");
    }
}
