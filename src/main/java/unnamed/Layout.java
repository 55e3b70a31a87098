package unnamed;

/**
 * Places the items of a panel.
 */
public abstract class Layout
{
    public abstract void layoutContainer(Panel panel);

    /** The size the items need, the panel's margins included. */
    public abstract Size preferredLayoutSize(Panel panel);

    public void addLayoutComponent(Object constraints, Item item, Panel panel)
    {
    }

    public void removeLayoutComponent(Item item)
    {
    }

    public Object getLayoutConstraints(Item item)
    {
        return null;
    }
}
