/*
 * Keeps child items in a Vector in insertion order, which is both the paint order and the focus
 * order. Adding and removing keep the layout, the child's parent link and the cached preferred
 * size in step. Painting shifts the surface to the panel's origin, so children paint in
 * coordinates relative to the panel. Hit testing walks the items in reverse, so the topmost item
 * wins. Layout, focus collection and state refresh all recurse into nested panels.
 */
package unnamed;

import java.util.Vector;

/**
 * A container: items placed by a layout, painted in order.
 */
public class Panel extends Item
{
    private final Vector items = new Vector(4);
    private Layout layout;

    public Panel()
    {
        // A panel made with no layout places its items with a FlowLayout.
        this(new FlowLayout());
    }

    public Panel(Layout layout)
    {
        this.layout = layout;
        setStyleName("Panel");
    }

    public void setLayout(Layout layout)
    {
        this.layout = layout;
    }

    public void addItem(Item item)
    {
        add(null, item);
    }

    public void add(Object constraints, Item item)
    {
        // The layout sees the constraints before the item joins; setDirty drops the cached
        // preferred size, so the next query asks the layout again.
        layout.addLayoutComponent(constraints, item, this);
        item.setParent(this);
        items.addElement(item);
        setDirty(true);
    }

    public void removeItem(Item item)
    {
        layout.removeLayoutComponent(item);
        item.setParent(null);
        items.removeElement(item);
        setDirty(true);
    }

    public final int getComponentCount()
    {
        return items.size();
    }

    public final Item getComponentAt(int index)
    {
        return (Item) items.elementAt(index);
    }

    /** No scrolling here, so both are off. */
    public final boolean isFillColumns()
    {
        return false;
    }

    public final boolean isFillRows()
    {
        return false;
    }

    /** The room kept for a scroll bar; there is none. */
    public final int getInsetX()
    {
        return 0;
    }

    public final int getInsetY()
    {
        return 0;
    }

    /**
     * Lays out the items, then the panels among them.
     */
    public void relayout()
    {
        // The panel's own layout runs first, so nested panels have their bounds set before they
        // place their own items.
        layout.layoutContainer(this);
        for (int i = 0; i < items.size(); i++)
        {
            if (items.elementAt(i) instanceof Panel)
            {
                ((Panel) items.elementAt(i)).relayout();
            }
        }
    }

    protected Size calcPreferredSize()
    {
        return layout.preferredLayoutSize(this);
    }

    public void paint(Surface g)
    {
        // The shift is undone after the loop, so siblings painted later are not offset.
        g.translate(getX(), getY());
        for (int i = 0; i < items.size(); i++)
        {
            ((Item) items.elementAt(i)).paintComponent(g);
        }
        g.translate(-getX(), -getY());
    }

    /**
     * The deepest visible item at the screen point that takes taps.
     */
    Item itemAt(int px, int py)
    {
        // Reverse order: the item painted last lies on top and is hit first.
        for (int i = items.size() - 1; i >= 0; i--)
        {
            Item item = (Item) items.elementAt(i);
            if (item.isVisible() && item.contains(px, py))
            {
                if (item instanceof Panel)
                {
                    // A nested panel is searched first; it counts itself only if no inner item
                    // takes the tap and it is selectable and enabled.
                    Item inner = ((Panel) item).itemAt(px, py);
                    if (inner != null)
                    {
                        return inner;
                    }
                }
                if (item.isSelectable() && item.isEnabled())
                {
                    return item;
                }
            }
        }
        // Null when no visible, selectable and enabled item lies at the point.
        return null;
    }

    /** Collects the focusable items in order. */
    void collectFocusable(Vector out)
    {
        for (int i = 0; i < items.size(); i++)
        {
            Item item = (Item) items.elementAt(i);
            // Panels themselves are never collected, only their contents, depth-first in insertion
            // order.
            if (item instanceof Panel)
            {
                ((Panel) item).collectFocusable(out);
            }
            else if (item.isFocusable())
            {
                out.addElement(item);
            }
        }
    }

    void refreshState()
    {
        for (int i = 0; i < items.size(); i++)
        {
            ((Item) items.elementAt(i)).refreshState();
        }
    }
}
