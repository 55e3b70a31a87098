package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * <p>Calculates the visible part of an image on the screen from the
 * current offset and zoom level.
 */
public class ViewportController
{
    /**
     * Returns the filename of the path of a file. The directories are
     * removed; mytext.txt will be returned in this case.
     *
     * @param path E.g. <code>/food/salad/mytext.txt</code>
     *
     * @return The filename, e.g. <code>mytext.txt</code>
     */
    public static String fileNameOf(String path)
    {
        // Without a slash, lastIndexOf gives -1 and the whole string is returned. A path ending in
        // a slash gives an empty string.
        if (path != null)
        {
            return path.substring(path.lastIndexOf('/') + 1, path.length());
        }
        return null;
    }

    /**
     * Returns if the string is not "..", or a directory.
     *
     * @param in The string .
     *
     * @return <code>true</code> if the string indicates a valid file name,
     *         <code>false</code> if it is a directory.
     */
    public static boolean isFileName(String in)
    {
        // Throws on null. Any name ending in two dots counts, not only ".." itself.
        return !(in.endsWith("/") || in.endsWith(".."));
    }

    /**
     * If the given <code>filename</code> does NOT end with the specified
     * extension, its extension is replaced by it, or it is appended when
     * the filename has none.
     *
     * @param filename The filename to check.
     *
     * @param fileExt The extension to check for and to set if missing.
     */
    public static String withExtension(final String filename, final String fileExt)
    {
        // Only the part after the last dot is compared, ignoring case. E.g. "a.PNG" with "png" is
        // returned as is, and "a.jpg" with "png" gives "a.png".
        final int lastDot = filename.lastIndexOf('.');

        if (lastDot == -1)
        {
            return new StringBuffer().append(filename).append(".").append(fileExt).toString();
        }
        else
        {
            final String lastExt = filename.substring(lastDot + 1);

            if (!lastExt.equalsIgnoreCase(fileExt))
            {
                return new StringBuffer().append(filename.substring(0, lastDot + 1)).append(fileExt).toString();
            }
            else
            {
                return filename;
            }
        }
    }

    /**
     * Reads a file using a given {@link Deserializer}.
     *
     * @param filename
     * @param reader
     * @return Object with the read data.
     */
    public static Object readFile(final String filename, final Deserializer reader)
    {
        // Every failure, including a missing file, reaches the caller unchecked. The stream and
        // the connection are closed first, and errors while closing are ignored.
        try
        {
            FileConnection fc = null;
            InputStream fis = null;
            try
            {
                final String url = new StringBuffer().append("file://").append(filename).toString();
                fc = (FileConnection)Connector.open(url, Connector.READ, true);
                if (!fc.exists())
                {
                    throw new IOException("File not exists!");
                }

                fis = fc.openInputStream();
                return reader.readData(fis);
            }
            finally
            {
                // The stream is closed before the connection it came from.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
                if (fc != null)
                {
                    try
                    {
                        fc.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Passes checked exceptions on without declaring them:
            throw sneakyThrow(t);
        }
    }

    /** Offset on the screen to the image as a whole. Updated on zoom and pan. */
    private int offsetX;

    /** Offset on the screen to the image as a whole. Updated on zoom and pan. */
    private int offsetY;

    /** Bounds of the viewport (editing area). */
    private int viewWidth;
    private int viewHeight;

    /** The zoom level in percent. */
    private int zoomPercent;

    /** Current image in the viewport. */
    private Document source;

    /** Absolute snapping offset: If the image is not further than this distance from the screen
     * border, the border is "snapped" at the screen! */
    private int snapThreshold;

    /**
     * "Raw" scrolling: the accumulated pan distances, from which the snapped
     * offsets are calculated.
     */
    private int deltaX;
    private int maxOffsetX; // Distance of the right image border to the right screen border.
    private int deltaY;
    private int maxOffsetY; // Distance of the bottom image border to the bottom screen border.

    /**
     * Leaves the image null and the zoom at 0. The coordinate conversions divide by the zoom, and
     * reset needs the image.
     */
    public ViewportController()
    {
    }

    /**
     * Creates a new viewport control for the given image, centered to the current rendering area.
     *
     * @param image The {@link Document} of the image to edit.
     */
    public ViewportController(final Document image)
    {
        zoomPercent = 100;
        // Snapping distance in screen pixels.
        snapThreshold = 15;
        source = image;

        // Get the size of the current drawing area:
        final AppContext disp = AppContext.getInstance();
        viewWidth = disp.getWidth();
        viewHeight = disp.getHeight();

        // Init everything:
        reset();
    }

    /**
     * Resets the canvas to 100%, and positions it in the center
     * of the current display.
     */
    public void reset()
    {
        // User forced to stop moving:
        deltaX = deltaY = 0;

        // Maximum offset when the image is at the right border:
        maxOffsetY = source.getImage().getHeight() - viewHeight;
        // Both values are set again by center below, which resyncs them through clampOffset(true).
        maxOffsetX = source.getImage().getWidth() - viewWidth;

        // Position at top left:
        offsetX = 0;
        offsetY = 0;

        // Zoom at 100%:
        zoomPercent = 100;

        // Center to current canvas:
        center(true);
    }

    /**
     * Pans the image based on a point the user dragged and the origin.
     *
     * @param prevX Previous click X position.
     * @param prevY Previous click Y position.
     * @param currX Current event X position. Start position.
     * @param currY Current event Y position. End position.
     * @return <code>true</code> when the position of the image changed, <code>false</code> if it did not.
     */
    public boolean pan(final int prevX, final int prevY, final int currX, final int currY)
    {
        // The drag is added to the raw offset and to the distance of the far border, so both
        // borders can be tested for snapping. E.g. dragging 10 to the right moves deltaX from 0 to
        // 10 and maxOffsetX from 50 to 60.
        final int moveDeltaX = currX - prevX;
        final int moveDeltaY = currY - prevY;

        deltaX += moveDeltaX;
        maxOffsetX += moveDeltaX;
        deltaY += moveDeltaY;
        maxOffsetY += moveDeltaY;

        // Snapping comes first and clamping last, so the clamp decides the final offset.
        snapToEdges();
        clampOffset(false);

        // A change is reported whenever the pointer moved, even if snapping or clamping kept the
        // image in place.
        return (moveDeltaX != 0 || moveDeltaY != 0);
    }

    /**
     * Each axis snaps on its own. When the raw offset or the far-border distance is within
     * snapThreshold of zero, the image aligns to the nearer screen border; on a tie the far border
     * wins. Otherwise the raw offset is used. E.g. deltaX -12 with a threshold of 15 gives offsetX
     * 0.
     */
    private void snapToEdges()
    {
        final int _deltaX = Math.abs(deltaX);
        final int _maxOffsetX = Math.abs(maxOffsetX);

        if (Math.min(_deltaX, _maxOffsetX) <= snapThreshold)
        {
            if (_deltaX < _maxOffsetX)
            {
                offsetX = 0;
            }
            else
            {
                offsetX = viewWidth - scaledWidth();
            }
        }
        else
        {
            offsetX = deltaX;
        }

        final int _deltaY = Math.abs(deltaY);
        final int _maxOffsetY = Math.abs(maxOffsetY);

        if (Math.min(_deltaY, _maxOffsetY) <= snapThreshold)
        {
            if (_deltaY < _maxOffsetY)
            {
                offsetY = 0;
            }
            else
            {
                offsetY = viewHeight - scaledHeight();
            }
        }
        else
        {
            offsetY = deltaY;
        }
    }

    /**
     * Keeps the image covering the center of the view and resyncs the raw
     * scrolling values when needed.
     */
    private void clampOffset(final boolean doAlways)
    {
        // Keeps at least part of the image across the view center. For a view 240 wide, offsetX
        // stays between 120 - scaledWidth() and 120. When a clamp applies, the raw values are
        // reset to the clamped offsets.
        final int pixelCornerSnapX = viewWidth/2;
        final int pixelCornerSnapY = viewHeight/2;

        boolean doUpdate = false;

        if (offsetX > pixelCornerSnapX)
        {
            offsetX = pixelCornerSnapX;
            doUpdate = true;
        }
        if (offsetX + scaledWidth() < pixelCornerSnapX )
        {
            offsetX = pixelCornerSnapX - scaledWidth();
            doUpdate = true;
        }
        if (offsetY > pixelCornerSnapY)
        {
            offsetY = pixelCornerSnapY;
            doUpdate = true;
        }
        if ( offsetY + scaledHeight() < pixelCornerSnapY )
        {
            offsetY = pixelCornerSnapY - scaledHeight();
            doUpdate = true;
        }

        // With doAlways, the raw values are rebuilt even when nothing was clamped, so maxOffset
        // matches the current zoom.
        if (doUpdate || doAlways)
        {
            deltaX = offsetX;
            deltaY = offsetY;
            maxOffsetY = offsetY + scaledHeight() - viewHeight;
            maxOffsetX = offsetX + scaledWidth() - viewWidth;
        }
    }

    /**
     * Returns the zoom level of this image in percent.
     * @return The zoom in percent. 100 means the image is displayed in real size.
     */
    public int getZoom()
    {
        return zoomPercent;
    }

    /**
     * Sets the new zoom level of this image in percent.
     */
    public void setZoom(final int zoomPercent)
    {
        // The zoom must be positive, because toImageX and toImageY divide by it.
        if (zoomPercent != this.zoomPercent)
        {
            // Called to center the image on the current position:
            final int x = centerX();
            // The center is read at the old zoom and applied at the new one, so the same image
            // point stays in the middle.
            final int y = centerY();
            this.zoomPercent = zoomPercent;

            // Scale to the scaled center point:
            centerOn(x, y);
            // Snapping may still move the offset, which centerOn has already clamped, to a screen
            // border.
            snapToEdges();
        }
    }

    /**
     * Returns the X coordinate of the currently centered view.
     */
    public int centerX()
    {
        // Return calculated center offset in the image buffer:
        return (toImageX(0) + toImageX(viewWidth)) / 2;
    }

    /**
     * Returns the Y coordinate of the currently centered view.
     */
    public int centerY()
    {
        // Return calculated center offset in the image buffer:
        return (toImageY(0) + toImageY(viewHeight)) / 2;
    }

    /**
     * Centers the middle of the image on the current view.
     *
     * @param doForce Not used.
     */
    public void center(final boolean doForce)
    {
        // The image center is recomputed from the source size; the flag does not change anything.
        centerOn(source.getImage().getWidth() / 2, source.getImage().getHeight() / 2);
        snapToEdges();
    }

    /**
     * Updates the canvas so that the specified point appears at the center of the
     * drawn image.
     *
     * @param x The X coordinate of the image that should be in the center of the image.
     * @param y The Y coordinate of the image that should be in the center of the image.
     */
    public void centerOn(final int x, final int y)
    {
        // Move center (current view center) to the requested point:
        offsetX = -x * zoomPercent / 100 + viewWidth / 2;
        // E.g. x 100 at 200% in a view 240 wide gives offsetX -200 + 120 = -80.
        offsetY = -y * zoomPercent / 100 + viewHeight / 2;

        // Clamp to valid area, and update the scrolling values:
        clampOffset(true);
    }

    /**
     * Truncates: a width of 33 at 50% gives 16.
     */
    private int scaledWidth()
    {
        return source.getImage().getWidth() * zoomPercent / 100;
    }

    private int scaledHeight()
    {
        return source.getImage().getHeight() * zoomPercent / 100;
    }

    /**
     * Returns the displayed image.
     * @return The image.
     */
    public Bitmap getImage()
    {
        return source.getBitmap();
    }

    /**
     * Converts a screen X coordinate to the image position at the current zoom level.
     * This returns the correct position in the non-zoomed image file. Relies on the
     * current viewport.
     * @param input The screen X coordinate to be analyzed.
     * @return The correct position in the non-zoomed image file.
     */
    public int toImageX(final int input)
    {
        // Rounds down, not toward zero: one pixel left of the image at 200% gives -1, not 0.
        final int scaled = (input - offsetX) * 100;
        return (scaled < 0 ? scaled - zoomPercent + 1 : scaled) / zoomPercent;
    }

    /**
     * Converts a screen Y coordinate to the image position at the current zoom level.
     * This returns the correct position in the non-zoomed image file. Relies on the
     * current viewport.
     * @param input The screen Y coordinate to be analyzed.
     * @return The correct position in the non-zoomed image file.
     */
    public int toImageY(final int input)
    {
        final int scaled = (input - offsetY) * 100;
        return (scaled < 0 ? scaled - zoomPercent + 1 : scaled) / zoomPercent;
    }

    /**
     * Converts an image X coordinate to the screen position at the current zoom level.
     * Relies on the current viewport.
     * @param input The image X coordinate to be analyzed.
     * @return The correct position in the current viewport.
     */
    public int toScreenX(final int input)
    {
        // The integer product is divided as a double and then floored. E.g. 3 at 150% with offset
        // 0 gives 4.
        return (int)Math.floor(input * zoomPercent / 100.0 + offsetX);
    }

    /**
     * Converts an image Y coordinate to the screen position at the current zoom level.
     * Relies on the current viewport.
     * @param input The image Y coordinate to be analyzed.
     * @return The correct position in the current viewport.
     */
    public int toScreenY(final int input)
    {
        return (int)Math.floor(input * zoomPercent / 100.0 + offsetY);
    }

    /**
     * Converts an image length to a screen length at the current zoom level.
     * @param iw The image length.
     * @return The length on the screen, rounded up.
     */
    public int scaleToScreen(final int iw)
    {
        // Rounds up so a partial pixel still counts. E.g. 3 at 150% gives 5.
        return (int)Math.ceil(iw * zoomPercent / 100.0);
    }

    /**
     * Converts a screen length to an image length at the current zoom level.
     * @param iw The screen length.
     * @return The length in the image, rounded up, using the inverted zoom factor.
     */
    public int scaleToImage(final int iw)
    {
        // E.g. 5 at 200% gives 3.
        return (int) Math.ceil(iw * 100.0 / zoomPercent);
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable leaves undeclared. The return type
     * allows writing throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
