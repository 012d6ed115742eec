/*
 * Draws the gauge needle. On the first onDraw it renders the needle and a centre hub into a square
 * bitmap whose side is the view's smaller dimension, and keeps that bitmap for all later calls.
 * Each call rotates the canvas about the square's centre by an angle taken from the current value
 * and draws the kept bitmap at the origin.
 */
package obvino.com.decibelmeter.gauge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

class ArrowDrawer
{
    /**
     * Built once on the first draw and reused afterwards.
     */
    public Bitmap arrowBitmap;

    private Bitmap createDecorationBitmapInView (View view)
    {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(
            Math.min(view.getWidth(), view.getHeight()),
            Math.min(view.getWidth(), view.getHeight()), conf
        );
        Canvas canvas = new Canvas(bitmap);

        int wlh = (int) (Math.min(view.getWidth(), view.getHeight()));
        // Needle length is 37.5% of the side: for a 400 px side, 200 - 50 = 150 px.
        float arrowLength = wlh / 2.0f - ((wlh / 2.0f) * 0.25f);
        //paint arrow
        Point pA = new Point(wlh / 2, wlh / 2);
        Path path = new Path();
        // Outline runs from a base point left of centre to a tip straight below the centre and
        // back to the right of centre; with length 150 the base spans 10 px each side and the tip
        // lies 150 px down.
        path.moveTo(pA.x - (arrowLength / 15.0f), pA.y);
        Point pB = new Point(pA.x, pA.y + (int) arrowLength);
        path.lineTo(pB.x, pB.y);
        Point pC = new Point(pA.x, pA.y + (int) arrowLength);
        path.lineTo(pC.x, pC.y);
        path.lineTo(pA.x + (arrowLength / 15.0f), pA.y);

        Paint avPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        avPaint.setStrokeWidth(2);
        // Filled with faint translucent white, then the same path is stroked in opaque white.
        avPaint.setColor(Color.argb(25, 255, 255, 255));
        avPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, avPaint);
        avPaint.setColor(Color.WHITE);
        avPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, avPaint);

        //paint center
        avPaint.setStyle(Paint.Style.FILL);
        avPaint.setColor(Color.DKGRAY);
        Path centerPath = new Path();
        // Hub radius is 10% of the needle length, 15 px in the 400 px example, drawn over the
        // needle base.
        centerPath.addCircle(wlh / 2.0f, wlh / 2.0f, arrowLength * 0.1f, Path.Direction.CW);
        canvas.drawPath(centerPath, avPaint);
        avPaint.setStyle(Paint.Style.STROKE);
        avPaint.setColor(Color.WHITE);
        canvas.drawPath(centerPath, avPaint);

        return bitmap;
    }

    void onDraw(Canvas canvas, View view, double currentValue)
    {
        if(arrowBitmap == null)
        {
            arrowBitmap = createDecorationBitmapInView(view);
        }

        float wlh = Math.min(view.getWidth(), view.getHeight()) / 2.0f;
        // Rotation is value times 2.5 plus 30 degrees, truncated to whole degrees; the needle
        // starts pointing down, so value 0 points at 120 degrees and value 40 rotates 130 degrees
        // to 220, matching the tick and band angles.
        int arrowRot = (int) (currentValue * 2.5) + 30;
        // The rotation stays on the canvas after this method returns.
        canvas.rotate(arrowRot, wlh, wlh);
        canvas.drawBitmap(arrowBitmap, 0, 0, null);
    }
}
