/*
 * A raster painting surface over a Bitmap's int pixel array. drawLine steps along a segment's
 * longer axis and stamps a Brush at each point. stamp skips points closer than the brush spacing
 * and alpha-blends the brush square into the pixels. floodFill repaints a four-connected region of
 * one colour, working from a stack of coordinate pairs. After initListener, the EditHistory
 * singleton gets the bitmap and hears of stroke starts, stamps and fills, and it answers the undo
 * and redo queries; reset belongs before each stroke so the spacing check starts afresh.
 */
package unnamed;

public class PaintCanvas {

    private Bitmap bitmap;
    /**
     * pixels caches the array from the bitmap's getPixels and is what every drawing method writes,
     * row-major; lastX and lastY hold the centre of the last accepted stamp.
     */
    private int width, height, pixels[], lastX, lastY;
    private EditHistory listener;

    public PaintCanvas() {
    }

    public PaintCanvas(int width, int height, int color) {
        create(width, height, color);
    }

    public PaintCanvas(Image s) {
        setSource(s);
    }

    public PaintCanvas(Bitmap b) {
        setBitmap(b);
    }

    public void initListener() {
        listener = EditHistory.getInstance();
        // Any later setBitmap call also forwards its bitmap to this history.
        listener.setBitmap(bitmap);
    }

    public void create(int width, int height, int color) {
        setBitmap(new Bitmap(new int[width * height], width, height));
        fill(color);
    }

    public void setBitmap(Bitmap b) {
        this.width = b.getWidth();
        this.height = b.getHeight();
        this.bitmap = b;
        this.bitmap.setEditable(true);
        this.pixels = this.bitmap.getPixels();

        if (listener != null)
            listener.setBitmap(this.bitmap);
    }

    public void setSource(Image s) {
        setBitmap(new Bitmap(s));
    }

    private void stamp(int x, int y, Brush stamp) {
        // skip stamps closer to the previous one than the brush spacing
        int dx = x - lastX, dy = y - lastY, dist = dx * dx + dy * dy, r = stamp.getSpacing();
        // Distances are compared squared to avoid a square root: with spacing 5, a point 3 across
        // and 3 down gives 18 < 25 and is skipped.
        if (dist < r * r)
            return;
        lastX = x;
        lastY = y;

        // s2 is half the size, so the s×s square is centred on (x, y): size 9 gives s2 4 and
        // covers x-4 to x+4.
        int s = stamp.getSize(), s2 = s >>> 1;
        if (listener != null)
            listener.recordStamp(x, y, s);

        // min/max bound the current row so the stamp does not wrap around horizontally
        int offsetPixels = (y - s2) * width + x - s2,
                min = (y - s2) * width, max = min + width;
        // r now indexes the brush's own row-major s×s pixels.
        r = 0;

        int color, a, r1, g1, b1, r2, g2, b2, rr, rg, rb, inv_a, stamps[] = stamp.getPixels();

        for (int j = 0; j < s; j++) {
            for (int i = 0; i < s; i++, offsetPixels++, r++) {
                // The first test keeps rows above or below the canvas out of the array; the second
                // clips columns beyond the current row's edges.
                if (offsetPixels >= 0 && offsetPixels < pixels.length) {
                    if (offsetPixels >= min && offsetPixels < max) {
                        color = stamps[r];
                        a = color >>> 24;

                        // An opaque brush pixel is copied with its alpha bits cleared; alpha 0
                        // leaves the canvas pixel untouched.
                        if (a == 0xff)
                            pixels[offsetPixels] = color & 0x00ffffff;
                        else if (a > 0) {
                            // alpha-blend the brush pixel over the canvas pixel
                            color = pixels[offsetPixels];
                            r1 = (color >> 16) & 0xff;
                            r2 = (stamps[r] >> 16) & 0xff;
                            g1 = (color >> 8) & 0xff;
                            g2 = (stamps[r] >> 8) & 0xff;
                            b1 = color & 0xff;
                            b2 = stamps[r] & 0xff;
                            // The weights a and inv_a sum to 256, so >> 8 divides back out: a =
                            // 128, brush red 200 over red 0 gives 25600 >> 8 = 100.
                            inv_a = 256 - a;
                            rr = (((r2 * a) + (r1 * inv_a)) >> 8);
                            rg = (((g2 * a) + (g1 * inv_a)) >> 8);
                            rb = (((b2 * a) + (b1 * inv_a)) >> 8);
                            pixels[offsetPixels] = (rr << 16) | (rg << 8) | rb;
                        }
                    }
                }
            }
            min += width;
            max += width;
            // The inner loop already moved s along, so adding width - s lands at the start of the
            // square's next row.
            offsetPixels += width - s;
        }
    }

    public Image getSource() {
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void reset() {
        // Putting the last point far off-canvas keeps the spacing check from dropping the first
        // stamp of a new stroke.
        lastX = lastY = -100;
        if (listener != null)
            listener.startStroke();
    }

    public void drawLine(int x1, int y1, int x2, int y2, Brush brush) {
        int dx = x2 - x1, dy = y2 - y1,
                adx = Math.abs(dx),
                ady = Math.abs(dy),
                ix1 = x1,
                ix2 = x2,
                iy1 = y1,
                iy2 = y2,
                length;
        // Stepping along the longer axis moves one pixel per step, and the other coordinate
        // changes by at most one, so the line has no gaps.
        boolean byX = adx >= ady;

        if (adx == 0 && ady == 0) {
            stamp(x2, y2, brush);
            return;
        }

        if (byX) {
            length = adx;
        } else {
            length = ady;
            // For steep lines the axes are swapped here and swapped back when stamping.
            ix1 = y1;
            ix2 = y2;
            iy1 = x1;
            iy2 = x2;
        }

        double slope = (double) (iy2 - iy1) / length;
        // i runs from 0 to length - 1, so the end point itself is not stamped; from (0,0) to
        // (4,2), slope 0.5 stamps (0,0), (1,0), (2,1), (3,1).
        for (int i = 0; i < length; i++) {
            int x;
            if (ix2 >= ix1)
                x = ix1 + i;
            else
                x = ix1 - i;

            // The small 0.001 absorbs floating-point error before the cast truncates toward zero.
            int y = iy1 + ((int) (i * slope + 0.001));

            if (byX)
                stamp(x, y, brush);
            else
                stamp(y, x, brush);
        }
    }

    public void floodFill(int x, int y, int target) {

        int w = width, h = height, x_max = w - 1, y_max = h - 1;

        int src = pixels[x + (y * w)];
        // This return is needed: with src equal to target, filled pixels would still match src and
        // be pushed again without end.
        if (src==target)
            return;

        if (listener != null)
            listener.recordFill(x, y, src, target);

        // stack of (x, y) pairs still to be scanned
        short stack[] = new short[(22 * w * h) / 10];
        // Pairs are taken from the front at read and added at write, so the loop ends when read
        // catches up; coordinates must fit in a short.
        int read = 0, write = 2;
        stack[read] = (short) x;
        stack[read + 1] = (short) y;

        int p, sx, sy;
        while (read < write) {
            sx = stack[read];
            sy = stack[read + 1];
            read += 2;
            p = sx + (sy * w);
            // Each taken point is painted, then runs up, left, right and down are painted while
            // they match src, and each run queues its side neighbours that still match.
            pixels[p] = target;

            y = sy - 1;
            p -= w;
            // y >= 0 is tested first because p is negative once the run passes the top row.
            while (y>=0 && pixels[p] == src) {
                pixels[p]=target;

                if (sx>0) {
                    if (pixels[p-1]==src) {
                        stack[write++]=(short)(sx-1);
                        stack[write++]=(short)(y);
                    }
                }
                if (sx<x_max) {
                    if (pixels[p+1]==src) {
                        stack[write++]=(short)(sx+1);
                        stack[write++]=(short)(y);
                    }
                }

                p -= w;
                y--;
            }

            x = sx - 1;
            p = sx + (sy * w) - 1;
            while (x>=0 && pixels[p] == src) {
                pixels[p]=target;

                if (sy>0) {
                    if (pixels[p-w]==src) {
                        stack[write++]=(short)(x);
                        stack[write++]=(short)(sy-1);
                    }
                }
                if (sy<y_max) {
                    if (pixels[p+w]==src) {
                        stack[write++]=(short)(x);
                        stack[write++]=(short)(sy+1);
                    }
                }

                p --;
                x--;
            }

            x = sx + 1;
            p = sx + (sy * w) + 1;
            while (x<w && pixels[p] == src) {
                pixels[p]=target;

                if (sy>0) {
                    if (pixels[p-w]==src) {
                        stack[write++]=(short)(x);
                        stack[write++]=(short)(sy-1);
                    }
                }
                if (sy<y_max) {
                    if (pixels[p+w]==src) {
                        stack[write++]=(short)(x);
                        stack[write++]=(short)(sy+1);
                    }
                }

                p ++;
                x++;
            }

            y = sy + 1;
            p = sx + ((sy+1) * w);
            while (y<h && pixels[p] == src) {
                pixels[p]=target;

                if (sx>0) {
                    if (pixels[p-1]==src) {
                        stack[write++]=(short)(sx-1);
                        stack[write++]=(short)(y);
                    }
                }
                if (sx<x_max) {
                    if (pixels[p+1]==src) {
                        stack[write++]=(short)(sx+1);
                        stack[write++]=(short)(y);
                    }
                }

                p += w;
                y++;
            }
        }
    }

    public int getPixel(int x, int y) {
        // No bounds check: x and y must lie inside the canvas.
        return pixels[(y * width) + x];
    }

    public void fill(int color) {
        int size = width * height;
        for (int i = 0; i < size; i++)
            pixels[i] = color;
    }

    public boolean canUndo() {
        // With no history attached there is nothing to undo, so false.
        if (listener != null)
            return listener.canUndo();
        return false;
    }

    public boolean canRedo() {
        if (listener != null)
            return listener.canRedo();
        return false;
    }

    public void commit() {
        if (listener != null)
            listener.commit();
    }
}
