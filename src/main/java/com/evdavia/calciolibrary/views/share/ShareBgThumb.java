/*
 * Draws a square preview of a ViewBackground; MatchShareDialogView reads the same background back
 * through getBg when the thumbnail is clicked and applies it to the screenshot area.
 */
package com.evdavia.calciolibrary.views.share;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.views.bg.ViewBackground;

public class ShareBgThumb extends View {

    ViewBackground bg = null;

    public ShareBgThumb(Context context, ViewBackground bg, int size) {
        super(context);

        this.bg = bg;

        // set layout params
        int margin = MetricUtils.dpToPx(context, 2);
        // LinearLayout params fit the thumbnail row: size by size with a 2 dp margin on every
        // side.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams( params );
    }

    public ViewBackground getBg() {
        return bg;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a null background only the plain View drawing happens, which is the case for the
        // two constructors below until setBg is called.
        if(bg != null) bg.paint(canvas);
    }

    public void setBg(ViewBackground bg) {
        this.bg = bg;
    }

    public ShareBgThumb(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ShareBgThumb(Context context) {
        super(context);
    }
}
