package unnamed;

/**
 * A component: bounds relative to its parent panel, styles by style name, focus, and the key and
 * pointer events its screen hands it.
 */
public class Item
{
    private int x;
    private int y;
    private int width;
    private int height;
    private int preferredWidth = -1;
    private int preferredHeight = -1;
    private Size preferredSize;
    private Panel parent;
    private String styleName = "Item";
    private Style unselectedStyle;
    private Style selectedStyle;
    private boolean focusable;
    private boolean focused;
    private boolean enabled = true;
    private boolean visible = true;

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public final void setX(int x)
    {
        this.x = x;
    }

    public final void setY(int y)
    {
        this.y = y;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public final int getAbsoluteX()
    {
        return parent == null ? x : parent.getAbsoluteX() + x;
    }

    public final int getAbsoluteY()
    {
        return parent == null ? y : parent.getAbsoluteY() + y;
    }

    /**
     * True when the screen point lies within the item.
     */
    public boolean contains(int px, int py)
    {
        int ax = getAbsoluteX();
        int ay = getAbsoluteY();
        return px >= ax && py >= ay && px < ax + width && py < ay + height;
    }

    public final Panel getParent()
    {
        return parent;
    }

    final void setParent(Panel parent)
    {
        this.parent = parent;
    }

    public Screen getScreen()
    {
        Item item = this;
        while (item.parent != null)
        {
            item = item.parent;
        }
        return item instanceof Screen ? (Screen) item : null;
    }

    public boolean isRightToLeft()
    {
        return false;
    }

    // ---- styles

    public final String getStyleName()
    {
        return styleName;
    }

    /**
     * Sets the style name and takes the styles the theme has for it.
     */
    protected void setStyleName(String name)
    {
        styleName = name;
        setUnselectedStyle(ThemeManager.getInstance().getStyle(name));
        setSelectedStyle(ThemeManager.getInstance().getStyle(name, "sel"));
    }

    public final Style getUnselectedStyle()
    {
        if (unselectedStyle == null)
        {
            setUnselectedStyle(ThemeManager.getInstance().getStyle(styleName));
        }
        return unselectedStyle;
    }

    public final Style getSelectedStyle()
    {
        if (selectedStyle == null)
        {
            setSelectedStyle(ThemeManager.getInstance().getStyle(styleName, "sel"));
        }
        return selectedStyle;
    }

    public final void setUnselectedStyle(Style style)
    {
        unselectedStyle = bind(unselectedStyle, style);
    }

    public final void setSelectedStyle(Style style)
    {
        selectedStyle = bind(selectedStyle, style);
    }

    /** Binds the new style to this item and gives it the background painter if it has none. */
    final Style bind(Style old, Style style)
    {
        if (old != null)
        {
            old.removeWidget(this);
        }
        style.addWidget(this);
        if (style.getBackground() == null)
        {
            style.setBackground(new TilePainter(this));
        }
        setDirty(true);
        return style;
    }

    /**
     * The style in effect: the focused one while the item has focus.
     */
    public Style getStyle()
    {
        return focused ? getSelectedStyle() : getUnselectedStyle();
    }

    /**
     * A copy of the first style with what the theme sets in the second over it.
     */
    final Style mergeStyles(Style base, Style theme)
    {
        Style merged = new Style(theme);
        merged.setBackground(base.getBackground());
        return merged;
    }

    // ---- size

    public final void setDirty(boolean dirty)
    {
        if (dirty)
        {
            preferredSize = null;
        }
    }

    protected Size calcPreferredSize()
    {
        return new Size(0, 0);
    }

    private Size getPreferredSize()
    {
        if (preferredSize == null)
        {
            preferredSize = calcPreferredSize();
        }
        return preferredSize;
    }

    public int getPreferredWidth()
    {
        return preferredWidth >= 0 ? preferredWidth : getPreferredSize().getWidth();
    }

    public int getPreferredHeight()
    {
        return preferredHeight >= 0 ? preferredHeight : getPreferredSize().getHeight();
    }

    public final void setPreferredWidth(int w)
    {
        preferredWidth = w;
    }

    public final void setPreferredHeight(int h)
    {
        preferredHeight = h;
    }

    protected Rect getContentArea()
    {
        return new Rect(x, y, width, height);
    }

    // ---- state

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        repaint();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setFocusable(boolean focusable)
    {
        this.focusable = focusable;
    }

    public final boolean isFocusable()
    {
        return focusable && enabled && visible;
    }

    public final boolean hasFocus()
    {
        return focused;
    }

    public void requestFocus()
    {
        Screen s = getScreen();
        if (s != null)
        {
            s.setFocused(this);
        }
    }

    final void setFocused(boolean focused)
    {
        this.focused = focused;
        if (focused)
        {
            activate();
        }
        else
        {
            deactivate();
        }
        repaint();
    }

    /** Called when the item gains focus. */
    void activate()
    {
    }

    /** Called when the item loses focus. */
    void deactivate()
    {
    }

    /** Called when the item's screen is shown. */
    void refreshState()
    {
    }

    final void setKeyNavigation(boolean on)
    {
        AppContext.getInstance().setKeyNavigation(on);
    }

    /** The touch feedback of an action; subclasses fire their listeners after it. */
    void dispatchAction()
    {
        ThemeManager.getInstance().getLookAndFeel().feedback();
    }

    public void repaint()
    {
        if (AppContext.getInstance() != null)
        {
            AppContext.getInstance().repaint();
        }
    }

    // ---- painting

    final void paintComponent(Surface g)
    {
        if (!visible)
        {
            return;
        }
        Style s = getStyle();
        if (s.getBackground() != null)
        {
            s.getBackground().paint(g, new Rect(x, y, width, height));
        }
        paint(g);
        if (s.getBorder() != null && !(this instanceof Label && !((Label) this).isBorderPainted()))
        {
            s.getBorder().paint(g, this);
        }
    }

    public void paint(Surface g)
    {
    }

    // ---- events

    /** Items that take taps. */
    protected boolean isSelectable()
    {
        return false;
    }

    public void onKeyPress(int keyCode)
    {
    }

    public void onKeyRelease(int keyCode)
    {
    }

    public void onKeyRepeat(int keyCode)
    {
    }

    /** A press on the item, relative to its position. */
    public void onPointerPress(int relX, int relY)
    {
    }

    /** The pointer moved while pressing the item. */
    public void onPointerDrag(int[] x, int[] y)
    {
    }

    /** The pointer was lifted outside the item. */
    public void onPointerReleaseOutside(int[] x, int[] y)
    {
    }

    /** The pointer was lifted on the item. */
    public void onPointerRelease(int x, int y)
    {
    }

    /** The pointer left the item while pressing it. */
    protected void onPointerLeave()
    {
    }

    /** The pointer no longer presses this item: its release goes nowhere. */
    final void releasePointer()
    {
        Screen s = getScreen();
        if (s != null)
        {
            s.releasePointer(this);
        }
    }
}
