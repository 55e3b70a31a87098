/*
 * Lays out a panel's items one row at a time: layoutContainer first sets each item's x relative to
 * the start of its row, then, when the row closes, adds the left margin and the alignment shift to
 * every item in that row. Rows stack downward, each as tall as its tallest item plus that item's
 * padding. preferredLayoutSize asks for all items in one row, so the items wrap only when the
 * panel gets less width than it asked for.
 */
package unnamed;

/**
 * Places items at their preferred size in rows from left to right, starting a new row when one
 * is full; each row is aligned left (1), right (3) or in the centre (4).
 */
public final class FlowLayout extends Layout
{
    private final int alignment;

    public FlowLayout()
    {
        this(1);
    }

    public FlowLayout(int alignment)
    {
        this.alignment = alignment;
    }

    public void layoutContainer(Panel panel)
    {
        Style s = panel.getStyle();
        int left = s.getMargin(false, 1);
        int width = panel.getWidth() - left - s.getMargin(false, 3);
        int y = s.getMargin(false, 0);
        int first = 0;
        int x = 0;
        int rowHeight = 0;
        // The extra pass, with i equal to the count, has no item and only closes the last row.
        for (int i = 0; i <= panel.getComponentCount(); i++)
        {
            Item item = i < panel.getComponentCount() ? panel.getComponentAt(i) : null;
            int w = item == null ? 0 : item.getPreferredWidth() + margins(item, 1);
            // The i > first test keeps an item wider than the row from closing an empty row; such
            // an item stays alone in its own row.
            if (item == null || x + w > width && i > first)
            {
                // the row from first to i - 1 is full: align it
                int shift = alignment == 4 ? (width - x) / 2 : alignment == 3 ? width - x : 0;
                for (int j = first; j < i; j++)
                {
                    Item placed = panel.getComponentAt(j);
                    placed.setX(placed.getX() + left + shift);
                }
                y += rowHeight;
                first = i;
                x = 0;
                rowHeight = 0;
            }
            if (item != null)
            {
                item.setX(x + item.getStyle().getPadding(false, 1));
                item.setY(y + item.getStyle().getPadding(false, 0));
                // The width is capped at the content width, but x still advances by the full
                // preferred width.
                item.setWidth(Math.min(item.getPreferredWidth(), width));
                item.setHeight(item.getPreferredHeight());
                x += w;
                rowHeight = Math.max(rowHeight, item.getPreferredHeight() + margins(item, 0));
            }
        }
    }

    private static int margins(Item item, int side)
    {
        return item.getStyle().getPadding(false, side) + item.getStyle().getPadding(false, side + 2);
    }

    /** All items in one row. */
    public Size preferredLayoutSize(Panel panel)
    {
        int w = 0;
        int h = 0;
        for (int i = 0; i < panel.getComponentCount(); i++)
        {
            Item item = panel.getComponentAt(i);
            w += item.getPreferredWidth() + margins(item, 1);
            h = Math.max(h, item.getPreferredHeight() + margins(item, 0));
        }
        Style s = panel.getStyle();
        return new Size(w + s.getMargin(false, 1) + s.getMargin(false, 3),
                h + s.getMargin(false, 0) + s.getMargin(false, 2));
    }
}
