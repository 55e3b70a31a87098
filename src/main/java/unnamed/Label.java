package unnamed;

/**
 * Text and an icon. Alignment: 1 left, 3 right, 4 centre. Text position against the icon: 0 above,
 * 1 left, 2 below, 3 right.
 */
public class Label extends Item
{
    private String text;
    private Image image;
    private int alignment = 1;
    private int textPosition = 3;
    private boolean focusPainted = true;
    private boolean borderPainted = true;

    public Label()
    {
        this("");
    }

    public Label(String text)
    {
        this.text = text;
        setStyleName("Label");
    }

    public Label(Image image)
    {
        this("");
        this.image = image;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
        setDirty(true);
        repaint();
    }

    public final Image getImage()
    {
        return image;
    }

    public final void setImage(Image image)
    {
        this.image = image;
        setDirty(true);
        repaint();
    }

    public final int getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(int alignment)
    {
        this.alignment = alignment;
        repaint();
    }

    public final int getTextPosition()
    {
        return textPosition;
    }

    public final void setTextPosition(int textPosition)
    {
        this.textPosition = textPosition;
        setDirty(true);
    }

    public final void setFocusPainted(boolean focusPainted)
    {
        this.focusPainted = focusPainted;
    }

    public final void setBorderPainted(boolean borderPainted)
    {
        this.borderPainted = borderPainted;
    }

    /**
     * The border is left out when it is not to be painted; a frame marks the focus while keys
     * move it.
     */
    public void paint(Surface g)
    {
        ThemeManager.getInstance().getLookAndFeel().paintLabel(g, this);
        if (focusPainted && hasFocus() && AppContext.getInstance().isKeyNavigation())
        {
            g.setColor(0x3050C0);
            g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
        }
    }

    /**
     * The border of the label's style, whose size is its thickness.
     */
    public final Border getBorder()
    {
        return getStyle().getBorder();
    }

    final boolean isBorderPainted()
    {
        return borderPainted;
    }

    protected Size calcPreferredSize()
    {
        return ThemeManager.getInstance().getLookAndFeel().calcLabelSize(this);
    }
}
