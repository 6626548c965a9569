package com.evdavia.calciolibrary.views.bracket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evdavia.calciolibrary.R;

import java.util.ArrayList;

/**
 * Vertical counterpart of the bracket connectors: lines run downward and bend at the vertical
 * midpoint between source and target rows.
 */
public class VerticalBracketConnectorView extends View {

    public static class ConnectorPath {
        static final int TYPE_FORK = 0;
        static final int TYPE_STRAIGHT = 1;
        int type;
        float leftCenterX;
        float rightCenterX;
        float srcY;
        float dstCenterX;
        float dstY;

        private ConnectorPath() {
        }
    }

    private final ArrayList<ConnectorPath> paths = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalBracketConnectorView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke is 2dp, scaled by screen density.
        linePaint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.color_text_primary_indicator});
        int color = ta.getColor(0, Color.GRAY);
        ta.recycle();
        linePaint.setColor(color);
    }

    /**
     * Fork: two sources at leftCenterX and rightCenterX join halfway between srcY and dstY,
     * then a single stem leads to dstCenterX at dstY.
     */
    public void addForkPath(float leftCenterX, float rightCenterX, float srcY,
                            float dstCenterX, float dstY) {
        ConnectorPath p = new ConnectorPath();
        p.type = ConnectorPath.TYPE_FORK;
        p.leftCenterX = leftCenterX;
        p.rightCenterX = rightCenterX;
        p.srcY = srcY;
        p.dstCenterX = dstCenterX;
        p.dstY = dstY;
        paths.add(p);
    }

    /**
     * Straight: a single source connects to the target directly.
     */
    public void addStraightPath(float srcCenterX, float srcY,
                                float dstCenterX, float dstY) {
        ConnectorPath p = new ConnectorPath();
        p.type = ConnectorPath.TYPE_STRAIGHT;
        // The single source x is stored in leftCenterX; rightCenterX stays 0 and is not drawn for
        // straight paths.
        p.leftCenterX = srcCenterX;
        p.srcY = srcY;
        p.dstCenterX = dstCenterX;
        p.dstY = dstY;
        paths.add(p);
    }

    /**
     * Paths accumulate until cleared, so callers reset before drawing a new bracket.
     */
    public void clearPaths() {
        paths.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ConnectorPath p : paths) {
            // For srcY 40 and dstY 120, arms join and the stem starts at y 80.
            float midY = (p.srcY + p.dstY) / 2f;

            if (p.type == ConnectorPath.TYPE_FORK) {
                // Left vertical to midY
                canvas.drawLine(p.leftCenterX,  p.srcY, p.leftCenterX,  midY, linePaint);
                // Right vertical to midY
                canvas.drawLine(p.rightCenterX, p.srcY, p.rightCenterX, midY, linePaint);
                // Horizontal at midY from leftCenterX to rightCenterX
                canvas.drawLine(p.leftCenterX,  midY, p.rightCenterX, midY, linePaint);
                // Stem from midY to dstY
                canvas.drawLine(p.dstCenterX, midY, p.dstCenterX, p.dstY, linePaint);
            } else { // TYPE_STRAIGHT
                // Vertical to midY
                canvas.drawLine(p.leftCenterX, p.srcY, p.leftCenterX, midY, linePaint);
                // Horizontal at midY to align with dst dot
                canvas.drawLine(p.leftCenterX, midY, p.dstCenterX, midY, linePaint);
                // Stem to dstY
                canvas.drawLine(p.dstCenterX, midY, p.dstCenterX, p.dstY, linePaint);
            }
        }
    }
}
