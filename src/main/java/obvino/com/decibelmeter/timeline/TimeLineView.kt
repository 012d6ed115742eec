/*
 * Plots a list of decibel values as one white stroked line. setup replaces the values and redraws,
 * and onDraw spaces the points a fixed step apart.
 */
package obvino.com.decibelmeter.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Draws the recent peak values as a line over 0 to 120 dB, the oldest on the left; the timeline
 * keeps up to 21 points.
 */
class TimeLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var values: List<Float> = emptyList()
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    fun setup(list: List<*>) {
        // Any Number type is accepted and turned into a Float.
        values = list.map { (it as Number).toFloat() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The width is split into 20 gaps so that 21 points span it; for example, a width of 400
        // puts the points 20 px apart.
        val step = width / (MAX_POINTS - 1f)
        val path = Path()
        values.forEachIndexed { i, value ->
            val y = height * (1 - value.coerceIn(0f, MAX_DB) / MAX_DB)
            // An empty list leaves the path empty, so nothing is drawn.
            if (i == 0) path.moveTo(0f, y) else path.lineTo(i * step, y)
        }
        canvas.drawPath(path, paint)
    }

    companion object {
        private const val MAX_POINTS = 21
        private const val MAX_DB = 120f
    }
}
