/*
 * A custom dial view that draws itself in layers through five helper drawers, each handed the view
 * to size itself from. The constructor builds one list of four ranges, which three of the drawers
 * share. setValue stores the needle value and asks for a redraw, and a size change drops the
 * cached needle bitmap.
 */
package obvino.com.decibelmeter.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import obvino.com.decibelmeter.R;

/**
 * The dial: coloured ranges with their ticks and titles, the 0 to 120 dB scale, and the needle at
 * the current value.
 */
public class GaugeView extends View
{
    private final GaugeRangesDrawer rangesDrawer = new GaugeRangesDrawer();
    private final GaugeDecorRangesDrawer decorRangesDrawer = new GaugeDecorRangesDrawer();
    private final GaugeRangeLabelsDrawer rangeLabelsDrawer = new GaugeRangeLabelsDrawer();
    private final GaugeRangeValuesDrawer rangeValuesDrawer = new GaugeRangeValuesDrawer();
    private final ArrowDrawer arrowDrawer = new ArrowDrawer();
    private float value;

    public GaugeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Each range is given by its end value, in rising order: 40, 70, 90 and 120.
        ArrayList<RangeItem> ranges = new ArrayList<>();
        ranges.add(range(context, 40, R.color.range_quiet, R.string.gauge_range_quiet));
        ranges.add(range(context, 70, R.color.range_moderate, R.string.gauge_range_moderate));
        ranges.add(range(context, 90, R.color.range_loud, R.string.gauge_range_loud));
        ranges.add(range(context, 120, R.color.range_dangerous, R.string.gauge_range_dangerous));
        // The same list instance goes to the three range drawers. The values drawer and the needle
        // drawer get none.
        rangesDrawer.setRangeItemArray(ranges);
        decorRangesDrawer.setRangeItemArray(ranges);
        rangeLabelsDrawer.setRangeItemArray(ranges);
    }

    /**
     * Resolves the colour resource to a colour int and the string resource to its text, using the
     * given context.
     */
    private static RangeItem range(Context context, float end, int color, int title)
    {
        return new RangeItem(end, ContextCompat.getColor(context, color), context.getString(title));
    }

    public float getValue()
    {
        return value;
    }

    public void setValue(float value)
    {
        this.value = value;
        // invalidate only schedules a redraw, so several calls before the next frame draw once,
        // with the last value.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The needle bitmap is made for one size; a new size makes it again on the next draw.
        arrowDrawer.arrowBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Each layer paints over the ones before it, in this order: bands, decorations, labels,
        // then values.
        rangesDrawer.onDraw(canvas, this);
        decorRangesDrawer.onDraw(canvas, this);
        rangeLabelsDrawer.onDraw(canvas, this);
        rangeValuesDrawer.onDraw(canvas, this);
        // Last, since it rotates the canvas.
        arrowDrawer.onDraw(canvas, this, value);
    }
}
