/*
 * Draws indicator items as rounded rectangles. It fills first, then outlines the same bounds with
 * a separate STROKE paint when both a stroke color and a stroke width are nonzero. drawShape takes
 * its corner radius and stroke from params.shape, which must be a RoundedRect. drawItem takes them
 * from its arguments and an ItemSize that must be a RoundedRectSize.
 */
package app.indicator

import indicatorparams.IndicatorParams
import indicatorparams.ItemSize
import indicatorparams.Shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import kotlin.math.ceil

//This class is for drawing items as rounded rectangles
internal class RoundedRectItemDrawer(
    private val params: IndicatorParams
) : ItemDrawer {

    private val fillPaint = Paint()
    private val strokePaint = Paint().also { it.style = Paint.Style.STROKE }
    private val bounds = RectF()

    override fun drawShape(canvas: Canvas, rect: RectF) {
        val rectShape = params.shape as Shape.RoundedRect

        fillPaint.color = params.shape.color
        canvas.drawRoundRect(rect, rectShape.itemSize.cornerRadius, rectShape.itemSize.cornerRadius, fillPaint)

        if (rectShape.strokeColor != 0 && rectShape.strokeWidth != 0f) {
            strokePaint.color = rectShape.strokeColor
            strokePaint.strokeWidth = rectShape.strokeWidth
            canvas.drawRoundRect(rect, rectShape.itemSize.cornerRadius, rectShape.itemSize.cornerRadius, strokePaint)
        }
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
        val size = itemSize as ItemSize.RoundedRectSize

        fillPaint.color = color
        // Each edge is rounded up with ceil. For x = 10.3 and itemWidth 6, the edges become
        // ceil(7.3) = 8 and ceil(13.3) = 14, so the width stays 6.
        bounds.left = ceil(x - size.itemWidth / 2.toFloat())
        bounds.top = ceil(y - size.itemHeight / 2.toFloat())
        bounds.right = ceil(x + size.itemWidth / 2.toFloat())
        bounds.bottom = ceil(y + size.itemHeight / 2.toFloat())
        // A stroke is drawn centered on the edge, so insetting by half its width keeps the outline
        // inside the item's box. Width 6 with stroke 2 gives a 4-wide rect whose outline reaches
        // the original edges. The inset applies whenever strokeWidth is positive, even when
        // strokeColor is 0 and no outline is drawn.
        if (strokeWidth > 0) {
            bounds.left += strokeWidth / 2
            bounds.top += strokeWidth / 2
            bounds.right -= strokeWidth / 2
            bounds.bottom -= strokeWidth / 2
        }

        canvas.drawRoundRect(bounds, size.cornerRadius, size.cornerRadius, fillPaint)

        if (strokeColor != 0 && strokeWidth != 0f) {
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(bounds, size.cornerRadius, size.cornerRadius, strokePaint)
        }
    }
}
