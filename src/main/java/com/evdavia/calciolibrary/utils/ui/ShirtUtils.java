/*
 * Renders a CalcioShirt into a square bitmap by drawing layers on one canvas. ShirtBackground
 * paints the pattern, a mask drawable cuts it to the shirt outline, the border drawable goes on
 * top, and the number is centred last. The context is kept only to load the mask and border
 * drawables.
 */
package com.evdavia.calciolibrary.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioShirt;
import com.evdavia.calciolibrary.views.bg.ShirtBackground;

/**
 * Draws shirt icons: the shirt's pattern cut to the shirt outline, with its border and an optional
 * number.
 */
public class ShirtUtils {

    private final Context context;

    public ShirtUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a size x size bitmap, or null for a missing shirt. The away shirt is mirrored so the
     * two teams face each other.
     */
    public Bitmap createShirt(CalcioShirt shirt, boolean isAway, int size, String number) {
        if (shirt == null) return null;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (isAway) {
            // Mirrors the canvas around its centre. The mask and border are drawn under the same
            // transform, and the matrix is reset before the number so the text is not reversed.
            canvas.scale(-1, 1, size / 2f, size / 2f);
        }
        new ShirtBackground(shirt).paint(canvas);

        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawDrawable(new Canvas(mask), R.drawable.shirt_image_mask, size);
        Paint maskPaint = new Paint();
        // DST_IN keeps the painted pattern only where the mask is opaque, scaling the pattern's
        // alpha by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        // The mask has already been composited at this point, so its memory can be freed straight
        // away.
        mask.recycle();

        drawDrawable(canvas, R.drawable.shirt_image_border, size);
        canvas.setMatrix(null);

        if (number != null) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // ORing in full alpha makes the number opaque even when numberColor has no alpha byte;
            // for example, 0xFFFFFF becomes opaque white.
            textPaint.setColor(shirt.numberColor | 0xFF000000);
            textPaint.setTextSize(size / 3f);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Because ascent is negative, this baseline puts the text's vertical centre at the
            // bitmap's centre; for size 90 the text size is 30 and x is 45.
            float y = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(number, size / 2f, y, textPaint);
        }
        return bitmap;
    }

    private void drawDrawable(Canvas canvas, int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Stretches the drawable to fill the whole square, so the mask and the border line up with
        // each other.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
    }
}
