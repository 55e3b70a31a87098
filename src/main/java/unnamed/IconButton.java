package unnamed;

/**
 * A button showing an icon loaded from a resource path. A tool button also carries a tool id and
 * can be selected; a selected one looks as its selected style says.
 */
public class IconButton extends Button
{
    private final int toolId;
    private final boolean selectable;
    private boolean selected;
    /** The look while not selected, kept while the selected style stands in for it. */
    private Style normal;

    public IconButton(String path)
    {
        this(path, -1, false);
    }

    public IconButton(String path, int toolId, boolean selectable)
    {
        super(ImageCache.load(path));
        this.toolId = toolId;
        this.selectable = selectable;
    }

    public final int getToolId()
    {
        return toolId;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * Only a selectable button can be selected.
     */
    public final void select()
    {
        if (selectable && !selected)
        {
            normal = getUnselectedStyle();
            setUnselectedStyle(getSelectedStyle());
            selected = true;
            repaint();
        }
    }

    public final void deselect()
    {
        if (selected)
        {
            setUnselectedStyle(normal);
            selected = false;
            repaint();
        }
    }
}
