/*
 * A one-line text item that draws its text in a box and hands editing to the backend when it is
 * tapped or when the fire key is released. Both inputs go through edit, which does nothing unless
 * the field is editable and enabled. The preferred size is the column count times the width of
 * 'x', plus 6 pixels of padding and the style margins. paint uses the same margins: 1 and 3 are
 * taken off the width, 0 and 2 off the height.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A one line text field. A tap opens the phone's own text editor with the field's input
 * constraint, one of the lcdui TextField constraints (ANY, EMAILADDR, NUMERIC, PHONENUMBER).
 */
public class TextField extends Item
{
    /**
     * Never null, because setText turns null into the empty string, so paint can draw it directly.
     */
    private String text = "";
    /**
     * The number of 'x' widths that make up the preferred width.
     */
    private int columns;
    private int constraint;
    /**
     * When false, the field is not selectable, edit does nothing, and paint draws only the text,
     * with no box.
     */
    private boolean editable = true;

    public TextField()
    {
        // The default width is 10 columns.
        this(10);
    }

    public TextField(int columns)
    {
        this.columns = columns;
        setStyleName("TextField");
        setFocusable(true);
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text == null ? "" : text;
        repaint();
    }

    public final void setConstraint(int constraint)
    {
        this.constraint = constraint;
    }

    final int getConstraint()
    {
        return constraint;
    }

    public final void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    /** Sets the preferred width in pixels. */
    public final void setSize(int width)
    {
        setPreferredWidth(width);
    }

    protected boolean isSelectable()
    {
        // The field can be selected only while it is editable.
        return editable;
    }

    public void onPointerRelease(int x, int y)
    {
        edit();
    }

    public void onKeyRelease(int keyCode)
    {
        // Only the FIRE game action starts editing; other keys do nothing here.
        if (AppContext.getInstance().getGameAction(keyCode) == Canvas.FIRE)
        {
            edit();
        }
    }

    private void edit()
    {
        if (editable && isEnabled())
        {
            AppContext.getInstance().getBackend().editText(this);
        }
    }

    protected Size calcPreferredSize()
    {
        ImageRef font = ImageRef.getEmpty();
        Style s = getStyle();
        // The 6 pixels leave 3 on each side of the text, which matches the offset in paint. For
        // example, with 10 columns, an 'x' 5 pixels wide and no margins, the width is 10 * 5 + 6 =
        // 56.
        return new Size(columns * font.charWidth('x') + 6 + s.getMargin(false, 1) + s.getMargin(false, 3),
                font.getHeight() + 6 + s.getMargin(false, 0) + s.getMargin(false, 2));
    }

    public void paint(Surface g)
    {
        Style s = getStyle();
        int x = getX() + s.getMargin(false, 1);
        int y = getY() + s.getMargin(false, 0);
        int w = getWidth() - s.getMargin(false, 1) - s.getMargin(false, 3);
        int h = getHeight() - s.getMargin(false, 0) - s.getMargin(false, 2);
        // A field that is not editable gets no background and no border.
        if (editable)
        {
            g.setColor(isEnabled() ? 0xFFFFFF : 0xE0E0E0);
            g.fillRect(x, y, w, h);
            // The border is blue while the field has focus and grey otherwise.
            g.setColor(hasFocus() ? 0x3050C0 : 0x808080);
            g.drawRect(x, y, w - 1, h - 1);
        }
        g.setColor(isEnabled() ? s.getForegroundColor() : 0x909090);
        g.setFont(ImageRef.getEmpty());
        // The text starts 3 pixels in from the box corner, which is half of the padding that
        // calcPreferredSize adds.
        g.drawString(text, x + 3, y + 3);
    }
}
