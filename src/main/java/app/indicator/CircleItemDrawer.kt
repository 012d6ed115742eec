/*
 * Draws indicator items as filled circles. One Paint and one RectF are reused across every draw
 * call, and each call sets the paint's color before drawing.
 */
package app.indicator

import indicatorparams.IndicatorParams
import indicatorparams.ItemSize

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

//This class is for drawing items as circles
internal class CircleItemDrawer(
    private val params: IndicatorParams
) : ItemDrawer {

    private val fillPaint = Paint()
    private val bounds = RectF()

    override fun drawShape(canvas: Canvas, rect: RectF) {
        fillPaint.color = params.shape.color
        // The radius is half the rect's width, so for a rect 20 wide and 30 tall a circle of
        // radius 10 is drawn at the center.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, fillPaint)
    }

    override fun drawItem(
        canvas: Canvas,
        x: Float,
        y: Float,
        itemSize: ItemSize,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        // itemSize must be a CircleSize; any other ItemSize throws ClassCastException.
        val size = itemSize as ItemSize.CircleSize

        fillPaint.color = color
        // The bounds form a square of side 2 × radius centered on (x, y), so the circle is drawn
        // at (x, y) itself.
        bounds.left = x - size.radius
        bounds.top = y - size.radius
        bounds.right = x + size.radius
        bounds.bottom = y + size.radius

        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size.radius, fillPaint)
    }
}
