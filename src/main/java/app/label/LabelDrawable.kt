/*
 * Draws one line of text centered in the drawable's bounds and shifted by the config offsets,
 * using the paint and metrics of a LabelRenderer built from the same config.
 */
package app.label

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.abs

internal class LabelDrawable(private val config: LabelConfig) : Drawable() {

    private val renderer = LabelRenderer(config)

    private val bounds = RectF()

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        val centerX = bounds.centerX()
        val centerY = bounds.centerY()
        // Nothing is drawn when the renderer has no text. The x position subtracts half the text
        // width so the text is centered.
        renderer.text?.let { text ->
            canvas.drawText(
                text,
                centerX - renderer.textHalfWidth + config.offsetX,
                centerY + renderer.baseline + config.offsetY,
                renderer.paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(filter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int {
        // This uses the bounds saved by the last draw, so before any draw the width is just
        // |offsetX|.
        return (bounds.width() + abs(config.offsetX)).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return (config.ascent + abs(config.offsetY)).toInt()
    }
}
