/*
 * Writes each range's title along a curved arc near the gauge rim. The arc box is a square with
 * 90% of the view's smaller side, centred in the view; each range covers its bound times 2.5
 * degrees. Text starts 12 degrees before the middle of its range's span and follows the arc
 * clockwise, so a range from 0 to 40 spans 120 to 220 degrees and its title begins at 158.
 */
package obvino.com.decibelmeter.gauge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

class GaugeRangeLabelsDrawer
{
    private ArrayList<RangeItem> rangeItemArray = new ArrayList<>();

    void setRangeItemArray(ArrayList<RangeItem> rangeItemArray)
    {
        this.rangeItemArray = rangeItemArray;
    }

    void onDraw(Canvas canvas, View view)
    {

        float wlh = Math.min(view.getWidth(), view.getHeight());
        float gaugeRadius = wlh - (wlh * 0.1f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize((float) (gaugeRadius / 20.0));
        float prev = 0;

        for (RangeItem rangeItem : rangeItemArray)
        {
            // prev carries the previous range's end in degrees, so each arc covers only its own
            // band.
            float value = rangeItem.range * 2.5f;
            Path curvePath = new Path();
            curvePath.addArc(0, 0, gaugeRadius, gaugeRadius, 108.0f + prev + ((value - prev) / 2.0f), value - prev);

            Matrix matrix = new Matrix();
            float moveXY = wlh / 2.0f - (gaugeRadius / 2.0f);

            matrix.postTranslate(moveXY, moveXY);
            curvePath.transform(matrix);

            // Zero offsets place the text baseline right on the arc.
            canvas.drawTextOnPath(rangeItem.title, curvePath, 0, 0, paint);

            prev = value;
        }
    }

}
