package unnamed;

/**
 * A pointer position and whether it lies inside the drawing area.
 */
public final class TouchPoint
{
    public int x;
    public int y;
    public boolean inside;

    public final void copyFrom(TouchPoint other)
    {
        this.x = other.x;
        this.y = other.y;
        this.inside = other.inside;
    }
}
