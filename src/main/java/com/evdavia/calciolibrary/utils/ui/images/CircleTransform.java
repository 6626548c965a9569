/*
 * Picasso transformation that crops the source to its centred square, then paints that square
 * through a bitmap shader as a circle, leaving the pixels outside the circle transparent. key
 * includes the margin, so Picasso caches results with different margins separately.
 */
package com.evdavia.calciolibrary.utils.ui.images;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the image to a centred circle, leaving a transparent margin of the given size around it.
 */
public class CircleTransform implements Transformation {

    private final int margin;

    public CircleTransform(int margin) {
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 400 x 300 source gives a size of 300, with x = 50 and y = 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may return the source itself when the crop covers all of it, and recycling
        // it here would then free the pixels that are still needed.
        if (squared != source) {
            source.recycle();
        }

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The radius is clamped at zero, so a margin larger than half the size draws nothing
        // instead of passing a negative radius.
        canvas.drawCircle(r, r, Math.max(r - margin, 0), paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle(margin=" + margin + ")";
    }
}
