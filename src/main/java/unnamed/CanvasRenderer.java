package unnamed;

/**
 * Responsible for drawing the current viewport on the screen.
 *
 * <p>Draws the visible part of the image according to the current offset and
 * zoom level over a checkerboard background.
 */
public class CanvasRenderer implements Painter
{
    /**
     * Size of the corner marker: a twentieth of the larger screen side.
     */
    public int tileSize;

    /**
     * The viewport containing image and coordinates.
     */
    private ViewportController viewport;

    /**
     * State value; set to zero and not read here.
     */
    private int state;

    /**
     * A checkerboard to be used as a background:
     */
    private static Bitmap checkerTile;

    /**
     * RGB data of the checkerboard:
     */
    private static int checkerPixels[];

    /**
     * Computes a CRC-32 style checksum with the polynomial 0x5D34A320,
     * masked to a positive value.
     */
    public static int crc32(byte[] bytes)
    {
        // Start with all bits set:
        int crc = 0xFFFFFFFF;

        // Eight shift steps per byte, without a table. Empty input returns ~0xFFFFFFFF &
        // 0x7fffffff, which is 0.
        for (int i = 0; i < bytes.length; i++)
        {
            // XOR in the byte, then mask with 0xFF to prevent sign extension:
            int current = (crc ^ bytes[i]) & 0xFF;

            int bit;

            // For each bit per byte:
            for (int j = 0; j < 8; j++)
            {
                bit = (current & 0x01); // forces to 1 or 0.

                if (bit == 1)
                {
                    current = current >>> 0x01;
                    current ^= 0x5D34A320;
                }
                else
                {
                    current = current >>> 0x01;
                }
            }

            // Shift the final byte and xor them together:
            crc = crc >>> 0x08;
            crc = crc ^ current;
        }

        // Negate the value and clear the sign bit:
        return (~crc) & 0x7fffffff;
    }

    /**
     * Returns the size of the corner marker.
     * @return The tile size.
     */
    public int getTileSize()
    {
        return tileSize;
    }

    /**
     * Sets up the checkerboard of screen size for the background.
     *
     * Shared by all instances.
     */
    private static void buildCheckerboard()
    {
        // Checkerboard:
        final AppContext disp = AppContext.getInstance();
        final int w = disp.getWidth();
        final int h = disp.getHeight();

        // One array entry per screen pixel, so the board can be drawn at the origin without
        // scaling.
        checkerPixels = new int[w * h];

        checkerTile = new Bitmap(checkerPixels, w, h);
        checkerTile.setOpaque(true);

        // Fill the tile with a checkerboard:
        int bIdx;
        boolean checker;

        // Squares of 10 x 10 pixels:
        for (int b = 0; b < checkerPixels.length; b++)
        {
            // The square row plus the square column; an odd sum is gray. E.g. pixel 250 of a 240
            // wide screen is in row 0, column 1, so it is gray.
            bIdx = b / (w * 10) + ((b % w / 10) % 2);
            checker = (bIdx % 2 == 1);

            // Alternate the colors by row and column of the square:
            if (checker)
            {
                checkerPixels[b] = 0xe0e0e0; // Light gray.
            }
            else
            {
                checkerPixels[b] = 0xffffff;
            }
        }
    }

    public CanvasRenderer()
    {
    }

    /**
     * Constructs the CanvasRenderer for the given {@link ViewportController}.
     */
    public CanvasRenderer(final ViewportController viewport)
    {
        super();

        state = 0;
        // Allocated once and reused on every partial repaint.
        cropRect = new Rect();
        this.viewport = viewport;

        final AppContext display = AppContext.getInstance();
        // E.g. a 320 by 240 screen gives 16.
        tileSize = Math.max(display.getWidth(), display.getHeight()) / 20;

        // Allocate the checkerboard if not done yet:
        if (checkerTile == null)
        {
            buildCheckerboard();
        }
    }

    /**
     * Draws the marker rings in the bottom left corner.
     */
    private void drawFrame(final Surface g,
                           final Rect clip)
	{
		// Blue outer rings:
        g.setColor(0xFF);
        // The shapes start one pixel left of the area, and each inner ring is one pixel lower than
        // its outer one.
        g.drawRoundRect(-1, clip.getSize().getHeight() - tileSize, tileSize + 1, tileSize + 1);
        g.drawRoundRect(-1, clip.getSize().getHeight() - tileSize + 2, tileSize - 1, tileSize + 1);

        // Green inner rings:
        g.setColor(0x00ff00);
        g.drawRoundRect(-1, clip.getSize().getHeight() - tileSize + 1, tileSize, tileSize + 1);
        g.drawRoundRect(-1, clip.getSize().getHeight() - tileSize + 3, tileSize - 2, tileSize + 1);
	}

    /**
     * Draws the current viewport of the image onto the graphics object.
     * Distinquishes between full and partial repaints by the clip.
     */
    public void paint(final Surface g,
                      final Rect clip)
    {
        // Get the original image:
        final Bitmap data = viewport.getImage();
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipW = g.getClipWidth();
        final int clipH = g.getClipHeight();
        // A clip equal to the area means a full repaint. Anything else redraws only the damaged
        // rectangle.
        final boolean isFullArea = clipX == clip.getX() && clipY == clip.getY() && clipW == clip.getSize().getWidth() && clipH == clip.getSize().getHeight();
        final int zoom = viewport.getZoom();

        if (isFullArea)
        {
            // Draw the checkerboard behind everything:
            g.drawImage(checkerTile, 0, 0);

            // Transform the area to image coordinates and resample it:
            final int x = viewport.toImageX(0);
            final int y = viewport.toImageY(0);

            // These are image coordinates of the right and bottom view edges, not sizes; the size
            // passed is end minus start plus 2.
            final int w = viewport.toImageX(clip.getSize().getWidth());
            final int h = viewport.toImageY(clip.getSize().getHeight());

            // Clip coordinates to be relative to the image:
            final int xx = Math.max(0, x);
            final int yy = Math.max(0, y);
            final Bitmap cropped = ProgressDialog.resample(data, xx, yy, w - xx + 2, h - yy + 2, zoom);
            // Drawn at the screen position of the clipped start, so view parts left of or above
            // the image keep the checkerboard.
            g.drawImage(cropped, viewport.toScreenX(xx), viewport.toScreenY(yy));
            drawFrame(g, clip);
        }
        else
        {
            int x = viewport.toImageX(clipX);
            int y = viewport.toImageY(clipY);
            // Add 2 to width and height so rounding does not leave the last line undrawn.
            int w = viewport.scaleToImage(clipW) + 2;
            int h = viewport.scaleToImage(clipH) + 2;

            // The rectangle of the whole image:
            cropRect.setX(0);
            cropRect.setY(0);
            cropRect.getSize().setWidth(data.getWidth());
            cropRect.getSize().setHeight(data.getHeight());

            // If the image does not cover the requested area, the checkerboard
            // is drawn behind it.
            if (!cropRect.contains(x, y, w, h))
            {
                // Cut the damaged area out of the checkerboard:
                Bitmap tile = CanvasRenderer.checkerTile;
                final int wW = clipW;
                final int hh = clipH;
                final int _xx = clipX;
                final int _yy = clipY;

                final Bitmap source = tile;
                final int xLimit = source.getWidth();
                final int yLimit = source.getHeight();

                // The copy is cut to the board. E.g. a clip at 230 with width 20 on a board 240
                // wide copies 240 - 230 = 10 columns.
                final int xClipWidth = ProgressReporter.clamp(_xx + wW, 0, xLimit) - ProgressReporter.clamp(_xx, 0, xLimit);
                final int yClipHeight = ProgressReporter.clamp(_yy + hh, 0, yLimit) - ProgressReporter.clamp(_yy, 0, yLimit);
                final int[] destPixels = new int[xClipWidth * yClipHeight];
                final int[] srcPixels = source.getPixels();
                final int srcWidth = source.getWidth();
                int currentY = _yy;
                int destIndex = 0;

                for (int yi = 0; yi < yClipHeight; yi++)
                {
                    for (int idx = _xx; idx < _xx + xClipWidth; idx++)
                    {
                        destPixels[destIndex++] = srcPixels[currentY * srcWidth + idx];
                    }
                    currentY++;
                }

                Bitmap cropped = new Bitmap(destPixels, xClipWidth, yClipHeight);
                cropped.setOpaque(true);
                g.drawImage(cropped, clipX, clipY);
            }

            // End coordinates of the area in the image:
            int xend = x + w;
            int yend = y + h;

            // Clamp to non-negative values:
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
            xend = xend < 0 ? 0 : xend;
            yend = yend < 0 ? 0 : yend;

            final int _x = x;
            final int _y = y;
            final int _w = xend - x;
            final int _h = yend - y;

            // Draw only a non-empty area:
            if (_w > 0 && _h > 0)
			{
                // One more pixel each way. resample clamps the rectangle to the image bounds.
                final Bitmap cropped = ProgressDialog.resample(data, _x, _y, _w + 1, _h + 1, zoom);
		        g.drawImage(cropped, viewport.toScreenX(_x), viewport.toScreenY(_y));
			}

            // Draw the corner marker:
            drawFrame(g, clip);
        }
    }

    /**
     * Rectangle of the image for partial repaints.
     */
    private Rect cropRect;
}
