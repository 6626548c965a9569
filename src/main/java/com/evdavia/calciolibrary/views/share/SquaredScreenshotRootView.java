package com.evdavia.calciolibrary.views.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdavia.calciolibrary.views.bg.GradientBackground;
import com.evdavia.calciolibrary.views.bg.ViewBackground;

public class SquaredScreenshotRootView extends LinearLayout {

    ViewBackground bg = null;

    public SquaredScreenshotRootView(Context context, AttributeSet attr) {
        super(context, attr);

        this.bg = new GradientBackground(Color.BLUE, Color.BLACK);
        // LinearLayout skips onDraw by default, so this is needed for the background to be
        // painted; the Context-only constructor sets neither this nor a default background.
        setWillNotDraw(false);
    }

    public SquaredScreenshotRootView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Painted before super.onDraw so the children are drawn on top of the background.
        if(bg != null) bg.paint(canvas);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        System.out.println("SQUARE WIDTH: "+MeasureSpec.getSize(widthMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if(width > height) {
            // Example: measured 800x600 becomes 500, so the view is re-measured as an exact
            // 500x500 square; when width does not exceed height the square uses the width.
            width = height - 100;
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        );
    }

    public void setbg(ViewBackground bg) {
        this.bg = bg;
        // invalidate schedules a redraw so the new background shows at once.
        invalidate();
    }
}
