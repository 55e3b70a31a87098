package unnamed;

/**
 * Paints an area with the background of its host, or with an overlay
 * when a delegate is set.
 */
final class TilePainter implements Painter
{
    /** The overlay drawn when a delegate is set. */
    private Item source;
    /** When set, only the overlay is drawn instead of the background. */
    private Painter delegate;
    /** Supplies the background to draw. */
    private final Item host;

    /**
     * Without a delegate, paint always draws the background of the host.
     */
    public TilePainter(Item host)
    {
        this.host = host;
    }

    public TilePainter(final Item host, final Item source,
        final Painter delegate)
    {
        this.host = host;
        this.source = source;
        this.delegate = delegate;
    }

    /**
     * Sets the overlay item that is drawn when a delegate is set.
     *
     * @param source The overlay.
     */
    public final void setSource(final Item source)
    {
        this.source = source;
    }

    /**
     * Returns the overlay item that is drawn when a delegate is set.
     *
     * @return The overlay.
     */
    public final Item getSource()
    {
        return source;
    }

    /**
     * With a delegate set, only the overlay is drawn, and nothing at all when there is no overlay.
     * Otherwise the host background fills the area.
     */
    public final void paint(Surface graphics,
                            Rect area)
    {
        if (delegate != null)
        {
            if (source != null)
            {
                source.paint(graphics);
            }
        }
        else
        {
            // Get the background:
            final Style tile = host.getStyle();

            final int x = area.getX();
            final int y = area.getY();

            final int w = area.getSize().getWidth();
            final int h = area.getSize().getHeight();

            // The size of the area can be zero.
            if (w <= 0 || h <= 0)
            {
                return;
            }

            // Without an image, the mode picks a fill. Modes 6 and 7 are gradients that differ
            // only in the last flag, and 8 adds a middle color and point. Any other mode fills
            // with the color and the arc of the background.
            final Image image = tile.getImage();

            if (image == null)
            {
                // Modes from 6 on are gradients:
                if (tile.getBackgroundType() >= 6)
                {
                    switch (tile.getBackgroundType())
				    {
                        case 6:
						    graphics.fillGradient(tile.getStartColor(), tile.getEndColor(), x, y, w, h, false);
						    break;

                        case 7:
						    graphics.fillGradient(tile.getStartColor(), tile.getEndColor(), x, y, w, h, true);
						    break;

                        case 8:
						    graphics.fillRadialGradient(tile.getStartColor(), tile.getEndColor(), x, y, w, h, tile.getRelativeX(), tile.getRelativeY(), tile.getRelativeSize());
						    break;

                        // Modes above 8 fall back to the plain fill, the same as modes below 6.
                        default:
						    graphics.setColor(tile.getBackgroundColor());
						    graphics.fillRectWithAlpha(x, y, w, h, tile.getBackgroundTransparency());
						    break;
				    }
                }
                else
                {
                    graphics.setColor(tile.getBackgroundColor());
                    graphics.fillRectWithAlpha(x, y, w, h, tile.getBackgroundTransparency());
                }
            }
            else
            {
                final int iw = image.getWidth();
                final int ih = image.getHeight();

                switch (tile.getBackgroundType())
				{
                    case 1:

                        // The scaled image replaces the background image, so later paints at the
                        // same size skip the scaling. A new area size scales again.
                        if (iw != w || ih != h)
                        {
                            // Resize to area:
                            tile.setBackground(image.scale(w, h), true);
                        }

                        // The image is read from the background again, because it may just have
                        // been replaced.
                        graphics.drawImage(tile.getImage(), x, y);
                        break;

                    case 2:

                        // Repeat in both directions:
                        for (int xn = 0; xn <= w; xn += iw)
						{
                            for (int yn = 0; yn <= h; yn += ih)
							{
                                graphics.drawImage(tile.getImage(), x + xn, y + yn);
							}
						}

						break;

                    case 3:

                        // Repeat downwards along the left edge:
                        for (int yn = 0; yn <= h; yn += ih)
						{
                            graphics.drawImage(tile.getImage(), x, y + yn);
						}

						break;

                    case 4:

                        // Repeat to the right along the top edge:
                        for (int xn = 0; xn <= w; xn += iw)
						{
                            graphics.drawImage(tile.getImage(), x + xn, y);
						}

						break;

                    case 5:

                        // Draw once at the position given by the alignment:
                        switch (tile.getBackgroundAlignment())
                        {
                            case -95:
                                graphics.drawImage(tile.getImage(), x + w - iw, y);
                                return;

                            case -94:
                                graphics.drawImage(tile.getImage(), x + w - iw, y + (h - ih));
                                return;

                            case -93:
                                graphics.drawImage(tile.getImage(), x, y + (h / 2 - ih / 2));
                                return;

                            case -92:
                                graphics.drawImage(tile.getImage(), x + w - iw, y + (h / 2 - ih / 2));
                                return;

                            case -91:
                                graphics.drawImage(tile.getImage(), x + (w / 2 - iw / 2), y + (h / 2 - ih / 2));
                                return;

                            default:
                                return;
                        }

                    // With an image set, modes other than 1 to 5 draw nothing.
                    default:
                        break;
				}
            }
        }
    }
}
