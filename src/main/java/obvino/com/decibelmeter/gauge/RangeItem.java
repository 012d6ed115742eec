package obvino.com.decibelmeter.gauge;

class RangeItem
{
    float range;
    int color;
    String title;

    RangeItem(float range, int color, String title)
    {
        this.range = range;
        this.color = color;
        this.title = title;
    }
}
