/*
 * Draws tick marks around the gauge, one per whole unit from 0 up to the last range's bound, each
 * coloured by the range it falls in. The radius is 86% of half the view's smaller side; ticks
 * every 10 units start farthest in, every 5 units less far, others shortest, and all end at 98% of
 * the radius. A unit k sits at k times 2.5 plus 120 degrees. Ranges are read in list order as
 * ascending upper bounds.
 */
package obvino.com.decibelmeter.gauge;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

class GaugeDecorRangesDrawer
{
    private ArrayList<RangeItem> rangeItemArray = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it show on the next draw.
     */
    void setRangeItemArray(ArrayList<RangeItem> rangeItemArray)
    {
        this.rangeItemArray = rangeItemArray;
    }

    void onDraw(Canvas canvas, View view)
    {
        float wlh = Math.min(view.getWidth(), view.getHeight()) / 2.0f;
        float gaugeRadius = wlh - (wlh * 0.14f);

        Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPaint.setStrokeWidth(gaugeRadius / 60.0f);
        sPaint.setStyle(Paint.Style.STROKE);

        float prev = 0;
        for (RangeItem rangeItem : rangeItemArray)
        {
            float value = rangeItem.range;
            sPaint.setColor(rangeItem.color);

            // Starting at the previous bound redraws each boundary tick in the next range's colour
            // over the first; a bound below the previous one draws nothing, and a fractional
            // previous bound is truncated.
            for(int k = (int) prev; k <= value; k++)
            {
                Path path = new Path();

                if(k % 10 == 0)
                {
                    path.moveTo(gaugeRadius - (gaugeRadius * 0.12f), 0);
                }
                else if(k % 5 == 0)
                {
                    path.moveTo(gaugeRadius - (gaugeRadius * 0.06f), 0);
                }
                else
                {
                    path.moveTo(gaugeRadius - (gaugeRadius * 0.04f), 0);
                }

                path.lineTo(gaugeRadius - (gaugeRadius * 0.02f), 0);

                Matrix matrix1 = new Matrix();
                // Rotation is applied before translation, so each tick turns about the gauge
                // centre; for example, k = 40 lands at 220 degrees.
                matrix1.setRotate((float) (k * 2.5f + 120));
                matrix1.postTranslate(wlh, wlh);
                path.transform(matrix1);
                canvas.drawPath(path, sPaint);
            }

            prev = value;
        }
    }
}
