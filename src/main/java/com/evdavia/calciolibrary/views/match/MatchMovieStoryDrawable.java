/*
 * Draws a white ring and a play triangle, centered and scaled to the shorter side of the bounds.
 * Alpha and color filter changes go to both paints and trigger a redraw.
 */
package com.evdavia.calciolibrary.views.match;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws a play triangle inside a ring made of a solid quarter arc and dashed arcs.
 */
public class MatchMovieStoryDrawable extends Drawable {
    private static final int DASH_COUNT = 8;
    private static final float SOLID_SWEEP = 90f;
    private static final float DASH_RATIO = 0.5f;
    /**
     * The 270 degrees left after the solid arc hold 8 dashes and 9 gaps, each gap twice a dash:
     * 9×2+8 = 26 dash units, and 270/26 gives a dash of about 10.38 and a gap of about 20.77.
     */
    private static final float GAP_ANGLE = 20.76923f;
    private static final float DASH_ANGLE = 10.384615f;

    private final RectF arcRect = new RectF();
    private final Path playPath = new Path();

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint;

    public MatchMovieStoryDrawable() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playPaint.setStyle(Paint.Style.FILL);
        playPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing.
        if (bounds.isEmpty()) return;

        float size = Math.min(bounds.width(), bounds.height());
        float stroke = size * 0.08f;
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        // The radius is inset by half the stroke, so the stroke stays inside the square. With size
        // 100, the stroke is 8, the radius 46 and the outer edge 50.
        float radius = (size - stroke) / 2f;

        arcPaint.setStrokeWidth(stroke);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // -90 degrees is twelve o'clock. The solid arc sweeps clockwise to three o'clock, and the
        // dashes go on from there after one gap.
        canvas.drawArc(arcRect, -90f, SOLID_SWEEP, false, arcPaint);

        float startAngle = -90f + SOLID_SWEEP + GAP_ANGLE;
        for (int i = 0; i < DASH_COUNT; i++) {
            canvas.drawArc(arcRect, startAngle + i * (DASH_ANGLE + GAP_ANGLE), DASH_ANGLE, false, arcPaint);
        }


        // With size 100, the triangle's left edge sits at cx-6.8 and its apex at cx+15.2, which
        // includes the 2-pixel right shift, and it spans 26 pixels in height.
        float playSize = size * 0.22f;
        float playAdjust = size * 0.02f;
        float playHalfHeight = size * 0.26f / 2f;

        playPath.reset();
        playPath.moveTo(cx - playSize * 0.4f + playAdjust, cy - playHalfHeight);
        playPath.lineTo(cx - playSize * 0.4f + playAdjust, cy + playHalfHeight);
        playPath.lineTo(cx + playSize * 0.6f + playAdjust, cy);
        playPath.close();
        canvas.drawPath(playPath, playPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        arcPaint.setAlpha(alpha);
        playPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        playPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the gaps and the area around the ring leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
