package unnamed;

/**
 * Paints an area, such as the background of a style.
 */
public interface Painter
{
    void paint(Surface g, Rect area);
}
