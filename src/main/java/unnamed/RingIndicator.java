package unnamed;

/**
 * The colour button of the editor: its icon with a ring and a box in its style's foreground
 * colour, which the editor sets to the foreground colour of the brush (refreshPalette).
 */
public final class RingIndicator extends IconButton
{
    public RingIndicator(EditorCanvas editor, String iconPath)
    {
        super(iconPath);
        // One style in both states, so the colour set while focused stays after the focus moves.
        setSelectedStyle(getUnselectedStyle());
    }

    public void paint(Surface g)
    {
        super.paint(g);
        g.setColor(getStyle().getForegroundColor());
        int x = getX() + 1;
        int y = getY() + 1;
        int w = getWidth() - 3;
        int h = getHeight() - 3;
        for (int i = 0; i < 3; i++)
        {
            g.drawRoundRect(x + i, y + i, w - 2 * i, h - 2 * i);
        }
        int box = Math.min(w, h) / 3;
        g.fillRect(x + (w - box) / 2, y + (h - box) / 2, box, box);
    }
}
