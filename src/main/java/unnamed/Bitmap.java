package unnamed;

/**
 * An image kept as ARGB pixels, row by row, which the paint code reads and writes directly.
 */
public class Bitmap extends Image
{
    private int[] pixels;
    private int width;
    private int height;
    /** An opaque bitmap is drawn without its alpha. */
    private boolean opaque;
    /** An editable bitmap changes between draws, so no native copy is kept. */
    private boolean editable;
    private javax.microedition.lcdui.Image cached;

    public Bitmap(int[] pixels, int width, int height)
    {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    /**
     * Copies the pixels of any image.
     */
    public Bitmap(Image source)
    {
        this(source instanceof Bitmap ? copy(((Bitmap) source).pixels) : source.getRgb(), source.getWidth(), source.getHeight());
    }

    private static int[] copy(int[] src)
    {
        int[] out = new int[src.length];
        System.arraycopy(src, 0, out, 0, src.length);
        return out;
    }

    public final int[] getPixels()
    {
        return pixels;
    }

    int[] getRgb()
    {
        return pixels;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setOpaque(boolean opaque)
    {
        this.opaque = opaque;
        cached = null;
    }

    public final void setEditable(boolean editable)
    {
        this.editable = editable;
        cached = null;
    }

    public Image scale(int width, int height)
    {
        Bitmap b = new Bitmap(scalePixels(pixels, this.width, this.height, width, height), width, height);
        b.opaque = opaque;
        return b;
    }

    void draw(Surface surface, Object target, int x, int y)
    {
        if (editable)
        {
            surface.drawPixels(pixels, 0, x, y, width, height, !opaque);
            return;
        }
        if (cached == null)
        {
            cached = javax.microedition.lcdui.Image.createRGBImage(pixels, width, height, !opaque);
        }
        surface.drawObject(cached, x, y, 0);
    }
}
