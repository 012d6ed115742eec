/*
 * Renders a dial pointer into a new square bitmap sized to the view's smaller side. It draws a
 * narrow triangular needle from the centre toward the bottom, filled faint white and outlined in
 * white. A dark gray hub circle with a white outline is then drawn over the needle's base.
 */
package ui.dial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

public final class PointerIconRenderer {
    public Bitmap bitmap;

    public static Bitmap renderPointer(View view) {
        int min = Math.min(view.getWidth(), view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float radius = min / 2.0F;
        // A 400 by 300 view gives min 300, radius 150, size 112.5, step 7.5 and arrowLength 112,
        // so the needle is 15 px wide at the centre and its tip sits 112 px below it, with a hub
        // of radius 11.25.
        float size = radius - 0.25F * radius;
        Point point = new Point(min / 2, min / 2);
        Path path = new Path();
        float step = size / 15.0F;
        path.moveTo(point.x - step, point.y);
        int arrowLength = (int) size;
        Point point1 = new Point(point.x, point.y + arrowLength);
        path.lineTo(point1.x, point1.y);
        Point point2 = new Point(point.x, point.y + arrowLength);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point.x + step, point.y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2.0F);
        // Alpha 25 of 255 keeps the fill mostly transparent, so the white outline drawn next
        // defines the shape.
        paint.setColor(Color.argb(25, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        Path circlePath = new Path();
        circlePath.addCircle(radius, radius, size * 0.1F, Path.Direction.CW);
        canvas.drawPath(circlePath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(circlePath, paint);
        return bitmap;
    }
}
