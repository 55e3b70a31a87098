/*
 * Maps between screen and canvas coordinates for a document image under pan and zoom. scrollX and
 * scrollY are the screen position of the image's top-left corner, and zoomPercent scales canvas
 * pixels to screen pixels. A drag moves separately tracked edge positions. snapToEdges then snaps
 * the image to any view edge within snapDistance pixels, and clampToBounds keeps each image edge
 * from crossing the middle of the view. Zoom changes keep the canvas point at the view centre
 * fixed.
 */
package unnamed;

public final class Viewport {
    private int scrollX;
    private int scrollY;
    private int viewWidth;
    private int viewHeight;
    /**
     * 100 means one canvas pixel per screen pixel. It must not be 0, because screenToCanvas and
     * scaleToCanvas divide by it.
     */
    private int zoomPercent = 100;
    private Document source;
    /**
     * In screen pixels, compared against the tracked edge distances in snapToEdges.
     */
    private int snapDistance = 15;
    /**
     * The pre-snap edges are tracked separately from scrollX and scrollY: the left and top
     * positions, and how far the right and bottom edges overhang the view.
     */
    private int bottomOverhang;
    private int left;
    private int rightOverhang;
    private int top;

    public Viewport(Document drawable) {
        this.source = drawable;
        AppContext commonService = AppContext.getInstance();
        this.viewWidth = commonService.getWidth();
        this.viewHeight = commonService.getHeight();
        reset();
    }

    public final void reset() {
        this.left = 0;
        this.top = 0;
        // Overhangs start as the unscaled image size minus the view size, matching zoom 100.
        this.bottomOverhang = source.getImage().getHeight() - this.viewHeight;
        this.rightOverhang = source.getImage().getWidth() - this.viewWidth;
        this.scrollX = 0;
        this.scrollY = 0;
        this.zoomPercent = 100;
        centerOn(this.source.getImage().getWidth() / 2, this.source.getImage().getHeight() / 2);
        snapToEdges();
    }

    public final boolean drag(int x1, int y1, int x2, int y2) {
        // Tracked edges take the raw movement before snapping. A drag near an edge therefore keeps
        // the image snapped until the accumulated distance passes snapDistance, then lets it
        // follow the pointer. The return value tells whether the pointer moved at all.
        int dx = x2 - x1;
        int dy = y2 - y1;
        this.left += dx;
        this.rightOverhang += dx;
        this.top += dy;
        this.bottomOverhang += dy;
        snapToEdges();
        clampToBounds(false);
        return dx != 0 || dy != 0;
    }

    private void snapToEdges() {
        int xDist1 = Math.abs(this.left);
        int xDist2 = Math.abs(this.rightOverhang);
        // Example: left = -10 and rightOverhang = 200 with snap 15 gives min 10 <= 15 and 10 <
        // 200, so scrollX = 0. On a tie the right edge wins.
        if (Math.min(xDist1, xDist2) <= this.snapDistance) {
            if (xDist1 < xDist2) {
                this.scrollX = 0;
            } else {
                // Places the image's right edge on the view's right edge at the current zoom.
                this.scrollX = this.viewWidth - getScaledWidth();
            }
        } else {
            this.scrollX = this.left;
        }

        int yDist1 = Math.abs(this.top);
        int yDist2 = Math.abs(this.bottomOverhang);
        if (Math.min(yDist1, yDist2) <= this.snapDistance) {
            if (yDist1 < yDist2) {
                this.scrollY = 0;
            } else {
                this.scrollY = this.viewHeight - getScaledHeight();
            }
        } else {
            this.scrollY = this.top;
        }
    }

    private void clampToBounds(boolean force) {
        boolean changed = false;
        int midX = this.viewWidth / 2;
        int midY = this.viewHeight / 2;

        // With viewWidth 240, midX is 120. A scrollX of 150 becomes 120, so the left edge stops at
        // the middle; the next test stops the right edge from passing left of the middle.
        if (this.scrollX > midX) {
            this.scrollX = midX;
            changed = true;
        }
        if (this.scrollX + getScaledWidth() < midX) {
            this.scrollX = midX - getScaledWidth();
            changed = true;
        }
        if (this.scrollY > midY) {
            this.scrollY = midY;
            changed = true;
        }
        if (this.scrollY + getScaledHeight() < midY) {
            this.scrollY = midY - getScaledHeight();
            changed = true;
        }
        // Tracked edges are resynced after a clamp or when forced, so the next drag or snap starts
        // from the clamped position and not the raw one.
        if (changed || force) {
            this.left = this.scrollX;
            this.top = this.scrollY;
            this.bottomOverhang = this.scrollY + getScaledHeight() - this.viewHeight;
            this.rightOverhang = this.scrollX + getScaledWidth() - this.viewWidth;
        }
    }

    public final int getZoom() {
        return this.zoomPercent;
    }

    public final void setZoom(int value) {
        if (value != this.zoomPercent) {
            // The canvas point at the view centre is taken before zoomPercent changes, because
            // both conversions depend on the old zoom.
            int cx = (screenToCanvasX(0) + screenToCanvasX(this.viewWidth)) / 2;
            int cy = (screenToCanvasY(0) + screenToCanvasY(this.viewHeight)) / 2;

            this.zoomPercent = value;
            centerOn(cx, cy);
            snapToEdges();
        }
    }

    private void centerOn(int px, int py) {
        // Example: px = 160, zoom 200 and viewWidth 240 give scrollX = -320 + 120 = -200, and
        // canvasToScreenX(160) = 320 - 200 = 120, the view centre.
        this.scrollX = (-px) * this.zoomPercent / 100 + this.viewWidth / 2;
        this.scrollY = (-py) * this.zoomPercent / 100 + this.viewHeight / 2;
        clampToBounds(true);
    }

    private int getScaledWidth() {
        return this.source.getImage().getWidth() * this.zoomPercent / 100;
    }

    private int getScaledHeight() {
        return this.source.getImage().getHeight() * this.zoomPercent / 100;
    }

    public final Bitmap getBitmap() {
        return this.source.getBitmap();
    }

    public final int screenToCanvasX(int index) {
        // Integer division truncates toward zero. Screen 50 with scrollX -200 at zoom 200 gives
        // 250 * 100 / 200 = 125.
        return (index - this.scrollX) * 100 / this.zoomPercent;
    }

    public final int screenToCanvasY(int index) {
        return (index - this.scrollY) * 100 / this.zoomPercent;
    }

    public final int canvasToScreenX(int value) {
        // Floor keeps negative fractional positions rounding down, where an int cast would round
        // toward zero.
        return (int) Math.floor(value * this.zoomPercent / 100.0D + this.scrollX);
    }

    public final int canvasToScreenY(int value) {
        return (int) Math.floor(value * this.zoomPercent / 100.0D + this.scrollY);
    }

    public final int scaleToScreen(int value) {
        return (int) Math.ceil(value * this.zoomPercent / 100.0D);
    }

    public final int scaleToCanvas(int value) {
        // Rounds up so that partly covered canvas pixels count, for example 15 screen pixels at
        // 200% give ceil(7.5) = 8.
        return (int) Math.ceil(100.0D * value / this.zoomPercent);
    }
}
