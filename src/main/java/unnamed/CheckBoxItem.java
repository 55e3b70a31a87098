/*
 * A button drawn as a square box, ticked while checked, followed by its text, which is shifted
 * right by the box width plus a 4-pixel gap.
 */
package unnamed;

/**
 * A check box button: a tap toggles it; it paints a box, ticked while checked, before its text.
 */
public class CheckBoxItem extends Button
{
    private boolean checked;

    public CheckBoxItem(String text)
    {
        super(text);
    }

    public final boolean isChecked()
    {
        return checked;
    }

    public final void setChecked(boolean checked)
    {
        this.checked = checked;
        repaint();
    }

    /** Toggles before the listeners see the action. */
    void dispatchAction()
    {
        setChecked(!checked);
        super.dispatchAction();
    }

    private int boxSize()
    {
        // The box takes the height of the empty image reference, so it scales with that image.
        return ImageRef.getEmpty().getHeight();
    }

    public void paint(Surface g)
    {
        Style s = getStyle();
        int size = boxSize();
        int x = getX() + s.getMargin(false, 1);
        // Centres the box vertically in the item's height.
        int y = getY() + (getHeight() - size) / 2;
        g.setColor(isEnabled() ? 0xFFFFFF : 0xE0E0E0);
        g.fillRect(x, y, size, size);
        g.setColor(hasFocus() ? 0x3050C0 : 0x808080);
        g.drawRect(x, y, size - 1, size - 1);
        if (checked)
        {
            g.setColor(isEnabled() ? 0x000000 : 0x909090);
            // Draws the two tick strokes twice, one pixel apart, to make them 2 pixels thick; with
            // size 16 the tick runs from (2, 8) to (6, 12) to (13, 2) within the box.
            for (int i = 0; i < 2; i++)
            {
                g.drawLine(x + 2, y + size / 2 + i, x + size * 2 / 5, y + size - 4 + i);
                g.drawLine(x + size * 2 / 5, y + size - 4 + i, x + size - 3, y + 2 + i);
            }
        }
        g.translate(size + 4, 0);
        super.paint(g);
        // Undoes the shift so later painting uses unshifted coordinates.
        g.translate(-size - 4, 0);
    }

    protected Size calcPreferredSize()
    {
        Size text = super.calcPreferredSize();
        return new Size(text.getWidth() + boxSize() + 4, Math.max(text.getHeight(), boxSize()));
    }
}
