/*
 * Draws the coloured bands of the gauge as thick arc strokes, one per range in list order. The arc
 * box is 93% of the view's smaller side, centred in the view, with a stroke one fifteenth of that
 * size. Each band runs from the previous range's end to its own bound times 2.5 degrees, offset by
 * 120: bounds 40 and 80 give arcs from 120 to 220 and from 220 to 320 degrees.
 */
package obvino.com.decibelmeter.gauge;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

class GaugeRangesDrawer
{
    private ArrayList<RangeItem> rangeItemArray = new ArrayList<>();

    void setRangeItemArray(ArrayList<RangeItem> rangeItemArray)
    {
        this.rangeItemArray = rangeItemArray;
    }

    void onDraw(Canvas canvas, View view)
    {
        float wlh = Math.min(view.getWidth(), view.getHeight());
        float gaugeRadius = wlh - (wlh * 0.07f);
        Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPaint.setStrokeWidth(gaugeRadius/15.0f);
        sPaint.setStyle(Paint.Style.STROKE);

        float prev = 0;
        for (RangeItem rangeItem: rangeItemArray)
        {
            float value = rangeItem.range * 2.5f;
            Path curvePath = new Path();
            // A bound below the previous one gives a negative sweep, which draws the arc
            // backwards.
            curvePath.addArc(0, 0, gaugeRadius, gaugeRadius, 120 + prev, (value - prev));

            sPaint.setColor(rangeItem.color);
            Matrix matrix = new Matrix();
            float moveXY = wlh / 2.0f - (gaugeRadius / 2.0f);

            matrix.postTranslate(moveXY, moveXY);
            curvePath.transform(matrix);

            canvas.drawPath(curvePath, sPaint);

            prev = value;
        }
    }
}
