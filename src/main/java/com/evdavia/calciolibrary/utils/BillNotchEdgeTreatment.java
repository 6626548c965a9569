/*
 * Draws a Material shape edge with a half-circle notch centred at the given position, sized by
 * notchRadius times the interpolation. When the interpolation is 0 the edge is straight.
 */
package com.evdavia.calciolibrary.utils;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class BillNotchEdgeTreatment extends EdgeTreatment {

    private final float notchRadius;

    public BillNotchEdgeTreatment(float notchRadius) {
        this.notchRadius = notchRadius;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        float diameter = notchRadius * interpolation;
        if (diameter == 0) {
            shapePath.lineTo(length, 0);
            return;
        }
        float offset = diameter + 0;  // pad
        float left = center - offset;
        float right = center + offset;
        float top = -diameter;
        float bottom = diameter;
        float startAngle = 180;
        float sweepAngle = 180;
        shapePath.lineTo(left, 0);
        shapePath.addArc(left, top, right, bottom, startAngle, sweepAngle);
        shapePath.lineTo(length, 0);
    }
}
