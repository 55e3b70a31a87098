/*
 * Paints an outline as nested one-pixel rectangles in a single colour, one per unit of thickness;
 * the shared default border has thickness zero and so paints nothing.
 */
package unnamed;

/**
 * A line around a component, of a thickness and a colour; the empty border draws nothing.
 */
public final class Border
{
    private static final Border EMPTY = new Border(0, 0);

    private int thickness;
    private final int color;

    private Border(int thickness, int color)
    {
        this.thickness = thickness;
        this.color = color;
    }

    public static Border createLine(int thickness, int color)
    {
        return new Border(thickness, color);
    }

    public static Border getDefault()
    {
        return EMPTY;
    }

    public void setThickness(int thickness)
    {
        this.thickness = thickness;
    }

    void paint(Surface g, Item item)
    {
        g.setColor(color);
        // Each pass steps in one pixel on every side: thickness 2 on a 10 by 6 item draws a 9 by 5
        // rectangle, then a 7 by 3 one.
        for (int i = 0; i < thickness; i++)
        {
            g.drawRect(item.getX() + i, item.getY() + i, item.getWidth() - 1 - 2 * i, item.getHeight() - 1 - 2 * i);
        }
    }
}
