package unnamed;

/**
 * A rectangle: a position and a Size.
 */
public final class Rect
{
    private int x;
    private int y;
    private final Size size;

    public Rect()
    {
        this(0, 0, 0, 0);
    }

    public Rect(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.size = new Size(width, height);
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public Size getSize()
    {
        return size;
    }

    /**
     * True when the rectangle of the given position and size lies wholly inside this one.
     */
    public boolean contains(int rx, int ry, int rw, int rh)
    {
        return rx >= x && ry >= y && rx + rw <= x + size.getWidth() && ry + rh <= y + size.getHeight();
    }
}
