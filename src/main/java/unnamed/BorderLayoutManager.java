/*
 * Lays out a panel's items in up to three stacked slots inside the panel's margins. North goes at
 * the top and south at the bottom, each at its preferred height and full width. Center fills
 * whatever height is left between them. Items are placed inside their own paddings, and the
 * preferred size sums the heights of the visible slots and takes the widest of them.
 */
package unnamed;

/**
 * Places up to three items by edge: "North" and "South" take their preferred height across the
 * whole width, and "Center" the rest.
 */
public final class BorderLayoutManager extends Layout
{
    private Item north;
    private Item south;
    private Item center;

    public void addLayoutComponent(Object constraints, Item item, Panel panel)
    {
        // A null or unknown edge name means Center; a second item on the same edge replaces the
        // first.
        String edge = constraints == null ? "Center" : (String) constraints;
        if (edge.equals("North"))
            north = item;
        else if (edge.equals("South"))
            south = item;
        else
            center = item;
    }

    public void removeLayoutComponent(Item item)
    {
        if (north == item)
            north = null;
        if (south == item)
            south = null;
        if (center == item)
            center = null;
    }

    public Object getLayoutConstraints(Item item)
    {
        return item == north ? "North" : item == south ? "South" : item == center ? "Center" : null;
    }

    /** Only visible items take room. */
    private static boolean shown(Item item)
    {
        return item != null && item.isVisible();
    }

    public void layoutContainer(Panel panel)
    {
        Style s = panel.getStyle();
        int top = s.getMargin(false, 0);
        int left = s.getMargin(false, 1);
        int bottom = panel.getHeight() - s.getMargin(false, 2);
        int right = panel.getWidth() - s.getMargin(false, 3);
        if (shown(north))
        {
            place(north, left, top, right - left, north.getPreferredHeight());
            // Moves the top edge past the whole north slot. With a preferred height of 20 and
            // paddings of 2 above and below, the item gets height 16 and top advances by 16 + 4 =
            // 20.
            top += north.getHeight() + margins(north, 0);
        }
        if (shown(south))
        {
            int h = south.getPreferredHeight();
            place(south, left, bottom - h - margins(south, 0), right - left, h);
            // Subtracting the south item's top padding from its y gives the top of its slot, which
            // becomes the bottom of the center.
            bottom = south.getY() - south.getStyle().getPadding(false, 0);
        }
        // The center is placed whenever it is set, even when it is hidden.
        if (center != null)
        {
            place(center, left, top, right - left, bottom - top);
        }
    }

    /** The margins of both sides along the axis of the side given (0 vertical, 1 horizontal). */
    private static int margins(Item item, int side)
    {
        // Side 0 adds the top and bottom paddings; side 1 adds the left and right ones.
        return item.getStyle().getPadding(false, side) + item.getStyle().getPadding(false, side + 2);
    }

    /** Sets the bounds inside the item's margins. */
    private static void place(Item item, int x, int y, int w, int h)
    {
        Style s = item.getStyle();
        item.setX(x + s.getPadding(false, 1));
        item.setY(y + s.getPadding(false, 0));
        item.setWidth(Math.max(0, w - margins(item, 1)));
        item.setHeight(Math.max(0, h - margins(item, 0)));
    }

    public Size preferredLayoutSize(Panel panel)
    {
        int w = 0;
        int h = 0;
        Item[] rows = {north, center, south};
        for (int i = 0; i < rows.length; i++)
        {
            if (shown(rows[i]))
            {
                w = Math.max(w, rows[i].getPreferredWidth() + margins(rows[i], 1));
                h += rows[i].getPreferredHeight() + margins(rows[i], 0);
            }
        }
        Style s = panel.getStyle();
        return new Size(w + s.getMargin(false, 1) + s.getMargin(false, 3),
                h + s.getMargin(false, 0) + s.getMargin(false, 2));
    }
}
