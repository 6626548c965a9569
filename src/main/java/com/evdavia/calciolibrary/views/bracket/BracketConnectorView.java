/*
 * Draws bracket connector lines between boxes laid out left to right. Callers add fork or straight
 * paths in this view's pixel coordinates, and onDraw turns each stored path into line segments
 * that bend at the horizontal midpoint between source and destination. Paths persist until
 * clearPaths, so callers clear before re-adding; adding a path does not redraw the view by itself.
 */
package com.evdavia.calciolibrary.views.bracket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evdavia.calciolibrary.R;

import java.util.ArrayList;

public class BracketConnectorView extends View {
    /**
     * Describes one connector; srcBottomY is used only by forks, which join two sources, and
     * straight paths leave it at zero.
     */
    public static class ConnectorPath {
        static final int TYPE_FORK = 0;
        static final int TYPE_STRAIGHT = 1;
        int type;
        float srcRightX;
        float srcTopY;
        float srcBottomY;
        float dstLeftX;
        float dstCenterY;

        private ConnectorPath() {
        }
    }

    private final ArrayList<ConnectorPath> paths = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BracketConnectorView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 2 dp converted to pixels, for example 6 px at density 3.
        linePaint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.color_text_primary_indicator});
        // The line colour comes from the theme's color_text_primary_indicator and falls back to
        // gray when that attribute is unset.
        int color = ta.getColor(0, Color.GRAY);
        ta.recycle();
        linePaint.setColor(color);
    }

    public void addForkPath(float srcRightX, float srcTopY, float srcBottomY, float dstLeftX, float dstCenterY) {
        ConnectorPath path = new ConnectorPath();
        path.type = ConnectorPath.TYPE_FORK;
        path.srcRightX = srcRightX;
        path.srcTopY = srcTopY;
        path.srcBottomY = srcBottomY;
        path.dstLeftX = dstLeftX;
        path.dstCenterY = dstCenterY;
        paths.add(path);
    }

    public void addStraightPath(float srcRightX, float srcTopY, float dstLeftX, float dstCenterY) {
        ConnectorPath path = new ConnectorPath();
        path.type = ConnectorPath.TYPE_STRAIGHT;
        path.srcRightX = srcRightX;
        path.srcTopY = srcTopY;
        path.dstLeftX = dstLeftX;
        path.dstCenterY = dstCenterY;
        paths.add(path);
    }

    public void clearPaths() {
        paths.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ConnectorPath path : paths) {
            // Both path types bend at the x halfway between the source's right edge and the
            // destination's left edge; for example, 100 and 140 give 120.
            float midX = (path.srcRightX + path.dstLeftX) / 2f;
            if (path.type == ConnectorPath.TYPE_FORK) {
                // A fork draws stubs from both sources to midX, a vertical bar joining them, and
                // one line at dstCenterY into the destination; that line meets the bar only when
                // dstCenterY lies between the two source ys.
                canvas.drawLine(path.srcRightX, path.srcTopY, midX, path.srcTopY, linePaint);
                canvas.drawLine(path.srcRightX, path.srcBottomY, midX, path.srcBottomY, linePaint);
                canvas.drawLine(midX, path.srcTopY, midX, path.srcBottomY, linePaint);
                canvas.drawLine(midX, path.dstCenterY, path.dstLeftX, path.dstCenterY, linePaint);
            } else {
                // A straight path goes out at srcTopY, runs vertically at midX to dstCenterY, then
                // enters the destination.
                canvas.drawLine(path.srcRightX, path.srcTopY, midX, path.srcTopY, linePaint);
                canvas.drawLine(midX, path.srcTopY, midX, path.dstCenterY, linePaint);
                canvas.drawLine(midX, path.dstCenterY, path.dstLeftX, path.dstCenterY, linePaint);
            }
        }
    }
}
