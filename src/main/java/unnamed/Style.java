/*
 * Holds the visual settings of components and repaints the components bound to it when a setter
 * changes how they look. Components register through addWidget, and changed() walks that list.
 * Theme loading goes through set, which writes fields directly without repainting, as do the
 * padding and margin setters. The copy constructor gives a new style with the same values and no
 * bound components.
 */
package unnamed;

import java.util.Vector;

/**
 * How a component looks: colours, background, padding, margin and border. Padding is the room
 * layouts leave around the component (see GridLayout), margin the inset between its edge and its
 * content. Sides are indexed 0 top, 1 left, 2 bottom, 3 right.
 */
public final class Style
{
    private int foregroundColor;
    private int backgroundColor = 0xFFFFFF;
    private byte transparency;
    private byte backgroundType = 1;
    private byte backgroundAlignment = -91;
    private int startColor;
    private int endColor;
    private float relativeX = 0.5f;
    private float relativeY = 0.5f;
    private float relativeSize = 1f;
    private Image image;
    private Painter painter;
    private Border border;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];
    /**
     * The components repainted by changed(); getContentArea reads the first one.
     */
    private final Vector widgets = new Vector(1);

    public Style()
    {
    }

    public Style(Style s)
    {
        foregroundColor = s.foregroundColor;
        backgroundColor = s.backgroundColor;
        transparency = s.transparency;
        backgroundType = s.backgroundType;
        backgroundAlignment = s.backgroundAlignment;
        startColor = s.startColor;
        endColor = s.endColor;
        relativeX = s.relativeX;
        relativeY = s.relativeY;
        relativeSize = s.relativeSize;
        // Image and border are shared by reference with the source style.
        image = s.image;
        border = s.border;
        // Padding and margin are copied element by element, so changing a side on one style leaves
        // the other as it was.
        System.arraycopy(s.padding, 0, padding, 0, 4);
        System.arraycopy(s.margin, 0, margin, 0, 4);
    }

    /** Binds the style to a component, which it repaints when it changes. */
    void addWidget(Item item)
    {
        widgets.addElement(item);
    }

    void removeWidget(Item item)
    {
        widgets.removeElement(item);
    }

    /** The bounds of the component the style was bound to first. */
    Rect getContentArea()
    {
        // Needs at least one bound component; with none, elementAt throws
        // ArrayIndexOutOfBoundsException.
        Item item = (Item) widgets.elementAt(0);
        return new Rect(item.getX(), item.getY(), item.getWidth(), item.getHeight());
    }

    private void changed()
    {
        for (int i = 0; i < widgets.size(); i++)
        {
            ((Item) widgets.elementAt(i)).repaint();
        }
    }

    public Painter getBackground()
    {
        return painter;
    }

    public void setBackground(Painter painter)
    {
        this.painter = painter;
        changed();
    }

    public void setBackground(Image image)
    {
        setBackground(image, false);
    }

    /** The flag is kept for the theme's override rule; the image is set either way. */
    public void setBackground(Image image, boolean override)
    {
        this.image = image;
        changed();
    }

    public Image getImage()
    {
        return image;
    }

    public byte getBackgroundType()
    {
        return backgroundType;
    }

    public void setBackgroundType(byte type)
    {
        backgroundType = type;
        changed();
    }

    public byte getBackgroundAlignment()
    {
        return backgroundAlignment;
    }

    public int getStartColor()
    {
        return startColor;
    }

    public int getEndColor()
    {
        return endColor;
    }

    public float getRelativeX()
    {
        return relativeX;
    }

    public float getRelativeY()
    {
        return relativeY;
    }

    public float getRelativeSize()
    {
        return relativeSize;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * The override flag is not read here; the colour is stored and the components repaint either
     * way.
     */
    public void setBackgroundColor(int color, boolean override)
    {
        backgroundColor = color;
        changed();
    }

    /** The opacity of the background fill, 0 none to 255 (-1 as a byte) full. */
    public byte getBackgroundTransparency()
    {
        return transparency;
    }

    public void setBackgroundTransparency(int value, boolean override)
    {
        // The cast keeps only the low 8 bits, so 255 is stored as -1 and 256 as 0.
        transparency = (byte) value;
        changed();
    }

    public int getForegroundColor()
    {
        return foregroundColor;
    }

    public void setForegroundColor(int color)
    {
        foregroundColor = color;
        changed();
    }

    public void setPadding(int side, int value)
    {
        // Side must be 0 to 3 or the array access throws; no repaint follows.
        padding[side] = value;
    }

    /**
     * The arguments come in the order top, bottom, left, right but are stored at indices 0, 2, 1,
     * 3.
     */
    public void setPadding(int top, int bottom, int left, int right)
    {
        padding[0] = top;
        padding[2] = bottom;
        padding[1] = left;
        padding[3] = right;
    }

    /** Right to left swaps the left and right sides. */
    public int getPadding(boolean rtl, int side)
    {
        // Example: with rtl true, side 1 reads index 3 and side 3 reads index 1, while sides 0 and
        // 2 read themselves.
        return padding[rtl && side % 2 == 1 ? 4 - side : side];
    }

    public void setMargin(int side, int value)
    {
        margin[side] = value;
    }

    public void setMargin(int top, int bottom, int left, int right)
    {
        margin[0] = top;
        margin[2] = bottom;
        margin[1] = left;
        margin[3] = right;
    }

    public int getMargin(boolean rtl, int side)
    {
        return margin[rtl && side % 2 == 1 ? 4 - side : side];
    }

    public int getMargin(int side)
    {
        // Reads the side as stored, with no right-to-left swap.
        return margin[side];
    }

    public Border getBorder()
    {
        return border;
    }

    public void setBorder(Border border)
    {
        this.border = border;
        changed();
    }

    /**
     * Takes a theme value: colours and numbers in hex, sides as four comma separated numbers
     * (top, bottom, left, right), a border as thickness,colour.
     */
    void set(String key, String value)
    {
        // Values are hex, so "FF0000" becomes 16711680. Unknown keys are ignored, and a malformed
        // number throws NumberFormatException.
        if (key.equals("fgColor"))
            foregroundColor = Integer.parseInt(value, 16);
        else if (key.equals("bgColor"))
            backgroundColor = Integer.parseInt(value, 16);
        else if (key.equals("transparency"))
            transparency = (byte) Integer.parseInt(value, 16);
        else if (key.equals("bgType"))
            backgroundType = (byte) Integer.parseInt(value, 16);
        else if (key.equals("bgGradient"))
        {
            // Example: "FF0000,0000FF" sets the start colour to red and the end colour to blue;
            // fewer than two parts throws ArrayIndexOutOfBoundsException.
            int[] v = ints(value);
            startColor = v[0];
            endColor = v[1];
        }
        else if (key.equals("padding"))
            setPadding(ints(value)[0], ints(value)[1], ints(value)[2], ints(value)[3]);
        else if (key.equals("margin"))
            setMargin(ints(value)[0], ints(value)[1], ints(value)[2], ints(value)[3]);
        else if (key.equals("border"))
            border = Border.createLine(ints(value)[0], ints(value)[1]);
    }

    /**
     * Splits on commas, trims each part and parses it as hex, so "a, 1F" gives {10, 31}. Two
     * adjacent commas make an empty part, which fails to parse.
     */
    private static int[] ints(String value)
    {
        Vector parts = new Vector();
        int start = 0;
        // Runs one step past the end so the text after the last comma is added as a part.
        for (int i = 0; i <= value.length(); i++)
        {
            if (i == value.length() || value.charAt(i) == ',')
            {
                parts.addElement(value.substring(start, i).trim());
                start = i + 1;
            }
        }
        int[] out = new int[parts.size()];
        for (int i = 0; i < out.length; i++)
        {
            out[i] = Integer.parseInt((String) parts.elementAt(i), 16);
        }
        return out;
    }
}
