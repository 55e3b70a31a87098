/*
 * Paints the document bitmap over a checkerboard background, scaled by the viewport's zoom, and
 * draws a handle at the left edge near the bottom. The checkerboard is one screen-sized bitmap
 * shared by every instance, built by the first constructor call. paint takes one of two paths.
 * When the clip equals the given rect, it redraws everything. Otherwise it converts the clip to
 * canvas units through the viewport, backfills the checkerboard only where needed, and resamples
 * only the visible part of the bitmap.
 */
package unnamed;

public final class CanvasView implements Painter {
    /**
     * Static and built lazily, so every CanvasView shares one background sized to the screen at
     * first construction.
     */
    private static Bitmap checkerImage;
    private static int[] checkerPixels;
    private int dragOffset = 0;
    public int handleSize;
    private Viewport viewport;
    private Rect selection = new Rect();

    private static void buildCheckerboard() {
        AppContext commonService = AppContext.getInstance();
        int w = commonService.getWidth();
        int h = commonService.getHeight();
        checkerPixels = new int[w * h];
        checkerImage = new Bitmap(checkerPixels, w, h);
        checkerImage.setOpaque(true);
        // 10 pixel squares alternating light grey and white
        for (int i = 0; i < checkerPixels.length; i++) {
            // The square index sums the column block and the row block. With w = 240, index 250 is
            // column 10, row 1, giving 10/10 + 250/2400 = 1 + 0 = 1, which is odd, so that pixel
            // takes the first colour.
            boolean odd = ((i % w) / 10 + i / (w * 10)) % 2 == 1;
            checkerPixels[i] = odd ? 14737632 : 16777215;
        }
    }

    public CanvasView(Viewport viewport) {
        this.viewport = viewport;
        AppContext commonService = AppContext.getInstance();
        // The handle is one twentieth of the larger screen side, for example 320 x 240 gives 16.
        this.handleSize = Math.max(commonService.getWidth(), commonService.getHeight()) / 20;
        if (checkerImage == null) {
            buildCheckerboard();
        }
    }

    /**
     * Draws four rounded outlines at x = -1 near the bottom of the rect, at y from h - s to h - s
     * + 3. Each is one pixel lower and one narrower than the last, and they alternate between two
     * colours.
     */
    private void drawHandles(Surface g, Rect selection) {
        g.setColor(255);
        int s = this.handleSize;
        int h = selection.getSize().getHeight();
        g.drawRoundRect(-1, h - s, s + 1, s + 1);
        g.drawRoundRect(-1, (h - s) + 2, s - 1, s + 1);
        g.setColor(65280);
        g.drawRoundRect(-1, (h - s) + 1, s, s + 1);
        g.drawRoundRect(-1, (h - s) + 3, s - 2, s + 1);
    }

    public final void paint(Surface g, Rect selection) {
        Bitmap bitmap = this.viewport.getBitmap();
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // A clip that matches the rect exactly means a full repaint; any smaller clip takes the
        // partial path.
        boolean full = clipX == selection.getX() && clipY == selection.getY() && clipW == selection.getSize().getWidth() && clipH == selection.getSize().getHeight();
        int zoom = this.viewport.getZoom();
        if (!full) {
            int x1 = this.viewport.screenToCanvasX(clipX);
            int y1 = this.viewport.screenToCanvasY(clipY);
            // Clip size in canvas units, rounded up by scaleToCanvas and padded by two canvas
            // pixels.
            int x2 = this.viewport.scaleToCanvas(clipW) + 2;
            int y2 = this.viewport.scaleToCanvas(clipH) + 2;
            // The instance field is reused as the bitmap's bounds at 0,0 and is unrelated to the
            // selection parameter.
            this.selection.setX(0);
            this.selection.setY(0);
            this.selection.getSize().setWidth(bitmap.getWidth());
            this.selection.getSize().setHeight(bitmap.getHeight());
            // The checkerboard backfill below runs only when contains returns false for the clip's
            // canvas rectangle against these bounds.
            boolean keep = this.selection.contains(x1, y1, x2, y2);
            if (!keep) {
                // copy the clipped part of the checkerboard as background
                Bitmap overlay = checkerImage;
                int sw = overlay.getWidth() - 1;
                int sh = overlay.getHeight() - 1;
                // Width and height are the clip's far edge minus its near edge, each passed
                // through ProgressReporter.clamp with bounds 0 and the last checkerboard column or
                // row.
                int w = ProgressReporter.clamp(clipX + clipW, 0, sw) - ProgressReporter.clamp(clipX, 0, sw);
                int h = ProgressReporter.clamp(clipY + clipH, 0, sh) - ProgressReporter.clamp(clipY, 0, sh);
                int[] data = new int[w * h];
                int[] pixels = overlay.getPixels();
                int stride = overlay.getWidth();
                // Copying starts at row clipY and column clipX of the checkerboard, advancing one
                // stride per row.
                int offset = clipY * stride;
                int idx = 0;
                for (int row = 0; row < h; row++) {
                    for (int col = clipX; col < clipX + w; col++) {
                        data[idx++] = pixels[offset + col];
                    }
                    offset += stride;
                }
                Bitmap tile = new Bitmap(data, w, h);
                tile.setOpaque(true);
                g.drawImage(tile, clipX, clipY);
            }
            // dx and dy are the far canvas edges. Negative edges are lifted to 0, so a clip lying
            // wholly left of or above the bitmap gives a width or height of 0 or less and skips
            // drawing.
            int dx = x1 + x2;
            int dy = y1 + y2;
            int cx = x1 < 0 ? 0 : x1;
            int cy = y1 < 0 ? 0 : y1;
            int cx2 = dx < 0 ? 0 : dx;
            int cy2 = dy < 0 ? 0 : dy;
            int clampedW = cx2 - cx;
            int clampedH = cy2 - cy;
            if (clampedW > 0 && clampedH > 0) {
                // Resamples one extra canvas pixel in each direction and places it at the screen
                // position of its canvas origin.
                Bitmap rendered = ProgressDialog.resample(bitmap, cx, cy, clampedW + 1, clampedH + 1, zoom);
                g.drawImage(rendered, this.viewport.canvasToScreenX(cx), this.viewport.canvasToScreenY(cy));
            }
            drawHandles(g, selection);
        } else {
            // Full path: draws the whole checkerboard, then resamples from the canvas point under
            // the screen origin (not below 0) to the point under the rect's far corner, plus two.
            g.drawImage(checkerImage, 0, 0);
            int left = Math.max(0, this.viewport.screenToCanvasX(0));
            int top = Math.max(0, this.viewport.screenToCanvasY(0));
            Bitmap zoomed = ProgressDialog.resample(bitmap, left, top, this.viewport.screenToCanvasX(selection.getSize().getWidth()) - left + 2, this.viewport.screenToCanvasY(selection.getSize().getHeight()) - top + 2, zoom);
            g.drawImage(zoomed, this.viewport.canvasToScreenX(left), this.viewport.canvasToScreenY(top));
            drawHandles(g, selection);
        }
    }
}
