/*
 * Draws a square shirt pattern for a CalcioShirt, sized to the canvas width. The main colour fills
 * the square. When secondaryColor is non-negative, the secondary colour adds vertical stripes for
 * type 1, horizontal stripes for type 2 and the right half for any other type. A null shirt paints
 * nothing.
 */
package com.evdavia.calciolibrary.views.bg;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evdavia.calciolibrary.model.CalcioShirt;

public class ShirtBackground implements ViewBackground {

    CalcioShirt shirt;

    public ShirtBackground(CalcioShirt shirt) {
        this.shirt = shirt;
    }

    public CalcioShirt getShirt() {
        return shirt;
    }

    @Override
    public void paint(Canvas canvas) {

        if (shirt == null) {
            return;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;

        int width = canvas.getWidth();

        Paint paint = new Paint();

        // ORing with 0xFF000000 forces full opacity whatever alpha the stored colour carries.
        paint.setColor(shirt.mainColor | 0xFF000000);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, width, paint);


        if (shirt != null && shirt.secondaryColor >= 0) {

            // number of stripes plus the gaps between and around them
            int count = (width > 200 ? 5 : 2) * 2 + 1;
            paint.setColor(shirt.secondaryColor | 0xFF000000);

            if (shirt.type == 1) {
                // Floating-point division: width 300 / 11 gives a fractional step, so the pattern
                // reaches the far edge.
                float step = (float) width / count;

                // With count 11 this draws 5 stripes at odd step positions. For width 300, step is
                // about 27.27, so the first stripe spans 27.27–54.55 and the last 245.45–272.73.
                for (int i = 0; i < count / 2; i++) {
                    canvas.drawRect(i * 2 * step + step, 0, i * 2 * step + step * 2, width, paint);
                }
            } else if (shirt.type == 2) {
                float step = (float) width / count;

                for (int i = 0; i < count / 2; i++) {
                    canvas.drawRect(0, i * 2 * step + step, width, i * 2 * step + step * 2, paint);
                }
            } else {
                // width/2 is integer division, so for an odd width the secondary half starts one
                // pixel short of exact centre.
                canvas.drawRect(width/2, 0, width, width, paint);
            }
        }
    }
}
