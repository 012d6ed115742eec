/*
 * Writes the scale numbers 0 to 120 in steps of 10 around an arc whose box is 65% of the view's
 * smaller side, centred in the view. Every label gets a 25-degree arc, ten units at 2.5 degrees
 * each. Label i starts at 115.55 plus 25 times i degrees, 4.45 degrees before its tick at 120 plus
 * 25 times i; label 0 starts one degree later, at 116.55.
 */
package obvino.com.decibelmeter.gauge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

class GaugeRangeValuesDrawer
{
    void onDraw(Canvas canvas, View view)
    {
        float wlh = Math.min(view.getWidth(), view.getHeight());
        float gaugeRadius = wlh - (wlh * 0.35f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(gaugeRadius / 15.0f);
        float prev = 0;

        for(int i = 0; i <= 12; i++)
        {
            String label = String.valueOf(i * 10);

            float value = (i + 1) * 10 * 2.5f;
            Path curvePath = new Path();
            // sweep is taken before the first label's start offset is applied
            float sweep = value - prev;
            if (i == 0) prev += 1;
            // For i = 2, prev is 50 and sweep 25, so the arc starts at 103.05 + 50 + 12.5 = 165.55
            // degrees.
            curvePath.addArc(0, 0, gaugeRadius, gaugeRadius, (float) (103.05f + prev + (sweep / 2.0f)), sweep);

            Matrix matrix = new Matrix();
            float moveXY = wlh / 2.0f - (gaugeRadius / 2.0f);

            matrix.postTranslate(moveXY, moveXY);
            curvePath.transform(matrix);

            canvas.drawTextOnPath(label, curvePath, 0, 0, paint);

            prev = value;
        }

    }
}
