/*
 * Draws a dial's colored scale as consecutive arcs, one per entry in segments, each in its entry's
 * color. Each arc ends at its entry's range, mapped at 2.5 degrees per unit from a start angle of
 * 120 degrees. The arcs fill a square of 93 percent of the view's smaller side, centred within
 * that side.
 */
package ui.dial;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

import obvino.com.decibelmeter.gauge.RangeItem;

public final class ArcRenderer {
    /**
     * Must be set before drawing and ordered by ascending range; a range below the previous one
     * gives a negative sweep.
     */
    public ArrayList<RangeItem> segments;

    public final void drawArcs(Canvas canvas, View view) {
        float size = Math.min(view.getWidth(), view.getHeight());
        float arcSize = size - 0.07F * size;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(arcSize / 15.0F);
        paint.setStyle(Paint.Style.STROKE);
        float previousSweep = 0.0F;
        for (RangeItem segment : segments) {
            float sweepEnd = segment.range * 2.5F;
            Path path = new Path();
            // For ranges 40 then 80, the first arc runs from 120 to 220 degrees and the second
            // from 220 to 320.
            path.addArc(0.0F, 0.0F, arcSize, arcSize, previousSweep + 120.0F, sweepEnd - previousSweep);
            paint.setColor(segment.color);
            Matrix matrix = new Matrix();
            float offset = size / 2.0F - arcSize / 2.0F;
            matrix.postTranslate(offset, offset);
            path.transform(matrix);
            canvas.drawPath(path, paint);
            previousSweep = sweepEnd;
        }
    }
}
