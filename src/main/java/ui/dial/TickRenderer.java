/*
 * Draws tick marks around a dial, one per whole unit of each segment's range, in that segment's
 * color. It uses the same mapping as ArcRenderer, 2.5 degrees per unit from 120 degrees. Each tick
 * is built as a short horizontal line outward from the origin, rotated to its angle and then moved
 * to the view centre.
 */
package ui.dial;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

import obvino.com.decibelmeter.gauge.RangeItem;

public final class TickRenderer {
    public ArrayList<RangeItem> segments;

    public final void drawTicks(Canvas canvas, View view) {
        float half = Math.min(view.getWidth(), view.getHeight()) / 2.0F;
        float radius = half - 0.14F * half;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(radius / 60.0F);
        paint.setStyle(Paint.Style.STROKE);
        float previousEnd = 0.0F;
        for (RangeItem segment : this.segments) {
            float end = segment.range;
            paint.setColor(segment.color);
            // The loop starts at the previous segment's end, so the boundary unit is drawn by both
            // segments and the later color ends up on top.
            for (int i = (int) previousEnd; i <= end; i++) {
                float tick = i;
                Path path = new Path();
                // Every 10th tick is longest, every 5th medium, the rest short.
                if (i % 10 == 0) {
                    // Tick 20 spans 0.88 to 0.98 of radius at 170 degrees; tick 15 starts at 0.94
                    // and tick 7 at 0.96.
                    path.moveTo(radius - 0.12F * radius, 0.0F);
                } else if (i % 5 == 0) {
                    path.moveTo(radius - 0.06F * radius, 0.0F);
                } else {
                    path.moveTo(radius - 0.04F * radius, 0.0F);
                }
                path.lineTo(radius - 0.02F * radius, 0.0F);
                Matrix matrix = new Matrix();
                matrix.setRotate(tick * 2.5F + 120.0F);
                matrix.postTranslate(half, half);
                path.transform(matrix);
                canvas.drawPath(path, paint);
            }
            previousEnd = end;
        }
    }
}
