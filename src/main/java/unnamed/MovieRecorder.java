/*
 * Keeps a paint canvas with a foreground and a background brush. While a track writer is open,
 * each drawing operation is also recorded as modes, brush states, samples and events. startWriting
 * opens the writer at the bitmap's size. finish, setImage and recreate close it, after which
 * drawing still changes the canvas but nothing is recorded. When the license check reports a free
 * version, captureFrame commits the canvas and blends a watermark into the frame's top-left
 * corner. It saves the covered pixels so that flushOverlay can restore them.
 */
package unnamed;

import com.privotix.main.LicenseManager;
import java.io.IOException;

public final class MovieRecorder implements Document {
    private PaintCanvas canvas;
    private Brush foreground;
    private Brush background;
    /**
     * Null while nothing is being recorded. Every drawing method checks it before writing.
     */
    private TrackWriter writer;
    /**
     * startWriting writes this as its first mode value, so set it before recording starts.
     */
    private int frameRate;
    /**
     * Holds the frame pixels hidden under the watermark between captureFrame and flushOverlay. It
     * is null when nothing is saved.
     */
    private Bitmap overlay;
    private int overlayWidth;
    private int overlayHeight;

    public final void setFrameRate(final int frameRate) {
        this.frameRate = frameRate;
    }

    private MovieRecorder(final int backgroundColor) {
        int foregroundColor;
        // The foreground defaults to 0xFFFFFF on a zero background and to 0 otherwise, so the
        // default pen differs from the background.
        if (backgroundColor == 0) {
            foregroundColor = 16777215;
        } else {
            foregroundColor = 0;
        }

        this.foreground = new Brush(foregroundColor, 15, 3);
        this.background = new Brush(backgroundColor, 30, 0);
        this.background.setAlpha(255);
        this.background.setSize(10);
        // The initial foreground alpha is 15, passed through the same masking as later updates.
        this.setMask(15);
    }

    public MovieRecorder(final int width, final int height, final int backgroundColor) {
        this(backgroundColor);
        // The private constructor runs first, so both brushes exist before the canvas is built.
        this.canvas = new PaintCanvas(width, height, backgroundColor);
        this.canvas.initListener();
    }

    public MovieRecorder(final Image image) {
        // A recorder built from an image assumes a 0xFFFFFF background, which gives a foreground
        // of 0.
        this(16777215);
        this.canvas = new PaintCanvas(image);
        this.canvas.initListener();
    }

    public final void startWriting(final String path) throws IOException {
        final Bitmap bitmap = this.canvas.getBitmap();
        // The track is sized from the current bitmap, which is why setImage and recreate close it.
        this.writer = new TrackWriter(bitmap.getWidth(), bitmap.getHeight(), this.background.getRgb(), path);
        // The frame rate is written first, then the current foreground state.
        this.writer.writeMode(this.frameRate);
        this.writer.writeState(this.foreground);
    }

    public final void finish() {
        if (this.writer != null) {
            this.writer.close();
            // Setting the writer to null turns recording off and makes repeated finish calls do
            // nothing.
            this.writer = null;
        }
    }

    public final void flushWriter() {
        if (this.writer != null) {
            try {
                this.writer.flush();
            } catch (IOException e) {
                // Flush failures surface as an unchecked exception, with the IOException text
                // after a flushTrack prefix.
                throw new RuntimeException(new StringBuffer().append("flushTrack: ").append(e).toString());
            }
        }
    }

    public final int getWidth() {
        return this.canvas.getSource().getWidth();
    }

    public final int getHeight() {
        return this.canvas.getSource().getHeight();
    }

    public final void setImage(final Image image) {
        // Closes the track first because it was opened for the old bitmap's size.
        this.finish();
        this.canvas.setSource(image);
    }

    public final void recreate(final int width, final int height, final int color) {
        this.finish();
        this.background.setRgb(color);
        this.canvas.create(width, height, color);
    }

    public final Brush getForeground() {
        return this.foreground;
    }

    public final Brush getBackground() {
        return this.background;
    }

    public final int getForegroundAlpha() {
        return this.foreground.getAlpha();
    }

    /**
     * Positive values keep only their low 8 bits, so 300 becomes 44. Zero and negative values pass
     * unchanged.
     */
    private void setMask(int mask) {
        if (mask > 0) {
            mask &= 255;
        }

        this.foreground.setAlpha(mask);
    }

    /**
     * Applies the mask rule again to the current foreground alpha.
     */
    public final void resetMask() {
        this.setMask(this.foreground.getAlpha());
    }

    public final int getForegroundRgb() {
        return this.foreground.getRgb();
    }

    public final void setAlphaColor(final int argb) {
        this.foreground.setRgb(argb);
        // The colour's top byte becomes the alpha. Because that byte is 0 to 255, the mask leaves
        // it unchanged, so 0x80FF0000 gives an alpha of 128.
        this.setMask(argb >>> 24);
    }

    public final Image getImage() {
        return this.canvas.getSource();
    }

    public final Bitmap getBitmap() {
        return this.canvas.getBitmap();
    }

    /**
     * Ends the open stroke of the canvas in its history.
     */
    public final void commit() {
        this.canvas.commit();
    }

    public final Image captureFrame() {
        final Bitmap frame = this.canvas.getBitmap();
        // The canvas is committed before any watermark is blended in.
        this.canvas.commit();
        if (LicenseManager.isFreeVersion()) {
            try {
                final Bitmap watermark;
                this.overlayWidth = (watermark = ProgressDialog.loadWatermark()).getWidth();
                this.overlayHeight = watermark.getHeight();
                // Blending happens only while no saved overlay is held, so flushOverlay must run
                // before the next capture for the mark to be drawn again.
                if (this.overlay == null) {
                    int[] saved = new int[this.overlayWidth * this.overlayHeight];
                    this.overlay = new Bitmap(saved, this.overlayWidth, this.overlayHeight);
                    // Saves the pixels at the frame's top-left that the mark will cover.
                    ProgressDialog.copyPixels(frame, this.overlay, 0, 0, 0, 0, this.overlayWidth, this.overlayHeight);
                    // Blend the watermark over the frame; the covered pixels stay in the overlay.
                    int width = this.overlayWidth;
                    int height = this.overlayHeight;
                    int[] srcPixels = watermark.getPixels();
                    int[] dstPixels = frame.getPixels();
                    int srcWidth = watermark.getWidth();
                    int dstWidth = frame.getWidth();
                    // In each direction, blending is clipped to the smaller of the watermark and
                    // the frame.
                    int cols = Math.min(width, Math.min(srcWidth, dstWidth));
                    int rows = Math.min(height, Math.min(watermark.getHeight(), frame.getHeight()));

                    for (int y = 0; y < rows; ++y) {
                        int srcIndex = y * srcWidth;
                        int dstIndex = y * dstWidth;

                        for (int x = 0; x < cols; ++x) {
                            int argb;
                            int alpha;
                            // A fully opaque watermark pixel replaces the frame pixel with its RGB
                            // and a zero top byte.
                            if ((alpha = (argb = srcPixels[srcIndex++]) >>> 24) == 255) {
                                dstPixels[dstIndex] = argb & 16777215;
                            } else if (alpha > 0) {
                                int dst;
                                dstPixels[dstIndex] = (alpha * (argb >> 16 & 255) + (255 - alpha) * ((dst = dstPixels[dstIndex]) >> 16 & 255)) / 255 << 16 | (alpha * (argb >> 8 & 255) + (255 - alpha) * (dst >> 8 & 255)) / 255 << 8 | (alpha * (argb & 255) + (255 - alpha) * (dst & 255)) / 255;
                            }

                            ++dstIndex;
                        }
                    }
                }
            } catch (IOException e) {
                // A watermark that cannot be loaded aborts the capture with an unchecked
                // exception.
                throw new RuntimeException("Can't load mark image");
            }
        }

        return frame;
    }

    public final void flushOverlay() {
        if (this.overlay != null) {
            // Copies the saved pixels back into the canvas bitmap at the top-left, then drops them
            // so the next capture can blend again.
            ProgressDialog.copyPixels(this.overlay, this.canvas.getBitmap(), 0, 0, 0, 0, this.overlay.getWidth(), this.overlay.getHeight());
            this.overlay = null;
        }

    }

    public final void drawStroke(final int x, final int y, final boolean useForeground) {
        // Resets the canvas before the stroke. A recorded stroke begins with mode 0 for the
        // foreground or 1 for the background, then that brush's state, then the start point.
        this.canvas.reset();
        if (this.writer != null) {
            this.writer.writeMode(useForeground ? 0 : 1);
            this.writer.writeState(useForeground ? this.foreground : this.background);
            this.writer.writeSample(x, y);
        }

    }

    public final void drawLine(final int x1, final int y1, final int x2, final int y2) {
        this.canvas.drawLine(x1, y1, x2, y2, this.foreground);
        if (this.writer != null) {
            // Only the end point of the line is recorded, not its start.
            this.writer.writeEvent(x2, y2);
        }

    }

    public final void drawLineBackground(final int x1, final int y1, final int x2, final int y2) {
        // Paints with the background brush. The recorded event has the same form as in drawLine.
        this.canvas.drawLine(x1, y1, x2, y2, this.background);
        if (this.writer != null) {
            this.writer.writeEvent(x2, y2);
        }

    }

    /**
     * True only when the point lies inside the bitmap; other points are ignored by floodFill and
     * pickColor.
     */
    private boolean isInBounds(final int x, final int y) {
        final Image image;
        if (x >= 0 && x < (image = this.canvas.getBitmap()).getWidth() && y >= 0 && y < image.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    public final void floodFill(final int x, final int y) {
        if (this.isInBounds(x, y)) {
            // Fills with the foreground RGB and records mode 2 plus the seed point. Points outside
            // the bitmap are neither filled nor recorded.
            this.canvas.floodFill(x, y, this.foreground.getRgb());
            if (this.writer != null) {
                this.writer.writeMode(2);
                this.writer.writeSample(x, y);
            }
        }

    }

    public final void pickColor(final int x, final int y) {
        if (this.isInBounds(x, y)) {
            int pixel = this.canvas.getPixel(x, y);
            // The picked pixel becomes the foreground RGB without passing through the mask, unlike
            // setAlphaColor.
            this.foreground.setRgb(pixel);
        }

    }

    public final void addFrame() {
        // The start marker is written only when the canvas has something to undo and a track is
        // open.
        if (this.canvas.canUndo() && this.writer != null) {
            this.writer.writeStartMarker();
        }

    }

    public final void addLastFrame() {
        // The end marker likewise needs a step that can be redone and an open track.
        if (this.canvas.canRedo() && this.writer != null) {
            this.writer.writeEndMarker();
        }

    }
}
