/*
 * Every text edit, size change, minimum change or setTextSize call runs adjustTextSize. It steps
 * the size down one pixel at a time, measuring wrapped text with a StaticLayout, and stores the
 * result under the text's length. The cache is cleared whenever the view size or either size bound
 * changes. Because the key is the length alone, two different texts of equal length share a size.
 */
package com.evdavia.calciolibrary.views.share;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that shrinks its text, down to the minimum size, until the text fits the view's height.
 * The size set with setTextSize is the largest one used. Fitted sizes can be cached by text
 * length.
 */
public class AutoFitEditText extends AppCompatEditText {

    /**
     * In pixels. Taken from the inflated text size at construction, then replaced by each
     * setTextSize call.
     */
    private float maxTextSize;
    /**
     * Null means a floor of 1 pixel.
     */
    private Float minTextSize;
    private boolean enableSizeCache = true;
    /**
     * Maps a text length to the fitted pixel size.
     */
    private final SparseArray<Float> sizeCache;

    public AutoFitEditText(Context context) {
        this(context, null);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        sizeCache = new SparseArray<>();
        maxTextSize = getTextSize();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adjustTextSize();
            }
        });
    }

    /**
     * Minimum text size in pixels.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        sizeCache.clear();
        adjustTextSize();
    }

    public Float get_minTextSize() {
        return minTextSize;
    }

    public void setEnableSizeCache(boolean enableSizeCache) {
        this.enableSizeCache = enableSizeCache;
        sizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converts the size to pixels with the display metrics; 20sp at a scaled density of 2
        // gives 40px. If this runs inside the superclass constructor, sizeCache is still null, so
        // only maxTextSize is recorded, and the constructor later resets it from getTextSize.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        if (sizeCache != null) {
            sizeCache.clear();
            adjustTextSize();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when the size really changes, because the cached sizes depend on width and
        // height.
        if (w != oldw || h != oldh) {
            sizeCache.clear();
            adjustTextSize();
        }
    }

    private void adjustTextSize() {
        // Compound padding also counts space taken by compound drawables, so text is fitted to the
        // area left for it.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();

        // Before the first layout there is no room to measure against, so the largest size is used.
        if (width <= 0 || height <= 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }

        String text = getText() != null ? getText().toString() : "";
        Float cached = enableSizeCache ? sizeCache.get(text.length()) : null;
        if (cached != null) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, cached);
            return;
        }

        float lowest = minTextSize != null ? minTextSize : 1f;
        float size = maxTextSize;
        // With a max of 40.5 and a floor of 12, the loop tries 40.5, 39.5 and so on until the text
        // fits. If nothing fits, it stops at 11.5, and Math.max raises that to 12. A max below the
        // floor skips the loop and is raised to the floor.
        while (size > lowest && !fits(text, size, width, height)) {
            size -= 1f;
        }
        size = Math.max(size, lowest);

        if (enableSizeCache) {
            sizeCache.put(text.length(), size);
        }
        // Calls super so the overridden setTextSize does not replace maxTextSize with the fitted
        // size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(String text, float size, int width, int height) {
        // Measures on a copy so trial sizes never change the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        // Text wraps at the given width, so only the height decides whether it fits.
        return layout.getHeight() <= height;
    }
}
