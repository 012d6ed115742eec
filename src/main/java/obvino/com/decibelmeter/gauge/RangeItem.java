/*
 * Holds one gauge band: its upper bound in gauge units, its colour and its title.
 */
package obvino.com.decibelmeter.gauge;

public class RangeItem
{
    public float range;
    public int color;
    public String title;

    public RangeItem(float range, int color, String title)
    {
        this.range = range;
        this.color = color;
        this.title = title;
    }
}
