package unnamed;

/**
 * The settings of a paint brush: colour, alpha (0 to 255), size, type and the
 * spacing between stamps. The stamp image is made from them when first asked for and made again
 * after a setting changes.
 */
public class Brush implements StyleTarget
{
    private int rgb;
    private int alpha = 255;
    private int size;
    /** 0 round, 1 soft round, 2 fine grained, 3 coarse grained (see PictureUploader.createBrush). */
    private int type;
    private int spacing;
    /** The size*size ARGB stamp; null until asked for and after a change. */
    private int[] pixels;

    /**
     * The alpha byte of color is dropped; the brush starts opaque and round.
     */
    public Brush(int color, int size, int spacing)
    {
        this.rgb = color & 0xFFFFFF;
        this.size = size;
        this.spacing = spacing;
    }

    public Brush(Brush source)
    {
        apply(source);
    }

    /**
     * Copies size, type, spacing, alpha and colour from the settings.
     */
    public void apply(Brush settings)
    {
        this.size = settings.size;
        this.type = settings.type;
        this.spacing = settings.spacing;
        this.alpha = settings.alpha;
        this.rgb = settings.rgb;
        this.pixels = null;
    }

    public final int getAlpha()
    {
        return alpha;
    }

    public final void setAlpha(int alpha)
    {
        this.alpha = alpha;
        this.pixels = null;
    }

    /**
     * Sets the colour; the alpha byte of the value is dropped.
     */
    public final void setRgb(int rgb)
    {
        this.rgb = rgb & 0xFFFFFF;
        this.pixels = null;
    }

    public final int getRgb()
    {
        return rgb;
    }

    public final int getBrushColor()
    {
        return alpha << 24 | rgb;
    }

    public final int getSize()
    {
        return size;
    }

    public final void setSize(int size)
    {
        this.size = size;
        this.pixels = null;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
        this.pixels = null;
    }

    /**
     * Stamps closer than this to the previous stamp of a stroke are skipped.
     */
    public final int getSpacing()
    {
        return spacing;
    }

    public final void setSpacing(int spacing)
    {
        this.spacing = spacing;
    }

    public final int[] getPixels()
    {
        if (pixels == null)
        {
            pixels = PictureUploader.createBrushFromSettings(this);
        }
        return pixels;
    }
}
