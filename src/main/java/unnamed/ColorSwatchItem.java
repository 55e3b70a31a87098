package unnamed;

/** Shows the current color of the dialog, once blended by its alpha and once as it is. */
final class ColorSwatchItem extends Label
{
    private final ColorDialog owner;

    ColorSwatchItem(final ColorDialog owner, final String label)
    {
        super(label);
        this.owner = owner;

        // Register with the dialog:
        ColorDialog.setSwatch(this.owner, this);
    }

    public final void paint(final Surface g)
    {
        // The label first.
        super.paint(g);

        final int color = ColorDialog.getColorModel(owner).getColor();
        final int alpha = ColorDialog.getColorModel(owner).getAlpha();
        final int space = getStyle().getMargin(1);
        // Half of the smaller side, e.g. 40 gives (80) / 4 = 20.
        final int squareSize = (Math.min(getWidth(), getHeight()) << 1) / 4;

        // Blend the color with white according to the alpha:
        final int red = color >> 16 & 0xff;
        final int green = color >> 8 & 0xff;
        final int blue = color & 0xff;
        final int inverse = 256 - alpha;
        // Each channel becomes (c * alpha + (256 - alpha) * 255) >> 8. E.g. c 0 at alpha 128 gives
        // 127, and alpha 0 gives 255, white.
        g.setColor(red * alpha + inverse * 255 >> 8 << 16 | green * alpha + inverse * 255 >> 8 << 8 | blue * alpha + inverse * 255 >> 8);
        // The blended swatch is drawn at the center, the plain color at the left.
        g.fillRect(getX() + getWidth() / 2, getY() + getHeight() / 2, squareSize, squareSize);

        g.setColor(color);
        g.fillRect(getX() + space, getY() + getHeight() / 2, squareSize, squareSize);
    }
}
