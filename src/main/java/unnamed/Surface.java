/*
 * Holds a backend, a target, a translate offset, a current colour and a font, and turns each call
 * into a backend call on that target. Clip queries subtract the offset, so callers get clip
 * positions in their own translated coordinates. drawImage passes the surface and target to the
 * image itself. Static helpers convert between packed RGB values and hue, saturation and value
 * fractions.
 */
package unnamed;

/**
 * Drawing context over a backend target. Every drawing call adds the accumulated translate offset
 * to its coordinates before passing them to the backend, except bitmap-font text, which gets the
 * raw position.
 */
public class Surface {
    
    /**
     * Offsets only accumulate; in this class nothing but a translate by the opposite amount brings
     * them back.
     */
    private int offsetX;
    private int offsetY;   
    /**
     * Always held as 24-bit RGB, because setColor masks off the top byte.
     */
    private int color;
    private ImageRef font;
    
    private GraphicsBackend backend;
    
    /**
     * Passed as the first argument of every backend call; setTarget can switch it without
     * rebuilding the surface.
     */
    private Object target;
    
    /**
     * Leaves backend, font and target null. Only the package constructor fills them, so this
     * instance cannot draw or set colours.
     */
    public Surface() {
    }

    /**
     * Takes the backend from AppContext and starts with ImageRef.getEmpty() as the font.
     */
    Surface(Object target) {
        this.font = ImageRef.getEmpty();
        this.target = target;
        this.backend = AppContext.getInstance().getBackend();
    }

    final void setTarget(Object target) {
        this.target = target;
    }

    final Object getTarget() {
        return this.target;
    }

    public final void translate(int dx, int dy) {
        this.offsetX += dx;
        this.offsetY += dy;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        // Removes the alpha byte, for example 0xFF336699 is stored and sent as 0x336699.
        color &= 0xFFFFFF;
        this.color = color;
        this.backend.setColor(target, color);
    }

    public final void setFont(ImageRef font) {
        this.font = font;
        // bitmap fonts draw their own glyphs, so the backend keeps its font
        if (!(font instanceof MappedImageRef))
            this.backend.setFont(this.target, font.getHandle());
    }

    public final int getClipX() {
        // Backend clip positions are absolute, so the offset is removed: a backend clip x of 100
        // with offsetX 30 reads as 70.
        return this.backend.getClipX(this.target) - this.offsetX;
    }

    public final int getClipY() {
        return this.backend.getClipY(this.target) - this.offsetY;
    }

    public final int getClipWidth() {
        // Translation moves the clip but does not resize it, so width and height pass through
        // unchanged.
        return this.backend.getClipWidth(this.target);
    }

    public final int getClipHeight() {
        return this.backend.getClipHeight(this.target);
    }

    public final void fillRect(int x, int y, int width, int height) {
        this.backend.fillRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
    }

    public final void drawRect(int x, int y, int width, int height) {
        this.backend.drawRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.backend.drawLine(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2);
    }

    public final void fillOval(int x, int y, int width, int height) {
        this.backend.fillOval(target, this.offsetX + x, this.offsetY + y, width, height);
    }

    public final void drawRoundRect(int x, int y, int width, int height) {
        this.backend.drawRoundRect(target, this.offsetX + x, this.offsetY + y, width, height);
    }

    public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.backend.drawArc(target, this.offsetX + x, this.offsetY + y, width, height, startAngle, arcAngle);
    }

    public final void brighten(int amount) {
        // Adds the amount to each channel and caps it at 255, for example 0x10F080 brightened by
        // 32 becomes 0x30FFA0. The result goes through setColor, so the backend colour changes
        // too.
        int i = this.color;
        int j = i >> 16 & 0xFF;
        int k = i >> 8 & 0xFF;
        int m = i & 0xFF;
        j = Math.min(255, amount + j) << 16 & 0xFF0000;
        k = Math.min(255, amount + k) << 8 & 0xFF00;
        m = Math.min(255, amount + m) & 0xFF;
        i = j | k | m;
        setColor(i);
    }

    public final void darken(int amount) {
        // Subtracts the amount from each channel with a floor of 0, for example 0x10F080 darkened
        // by 32 becomes 0x00D060.
        int i = this.color;
        int j = i >> 16 & 0xFF;
        int k = i >> 8 & 0xFF;
        int m = i & 0xFF;
        j = Math.max(0, j - amount) << 16 & 0xFF0000;
        k = Math.max(0, k - amount) << 8 & 0xFF00;
        m = Math.max(0, m - amount) & 0xFF;
        i = j | k | m;
        setColor(i);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.backend.fillRoundRect(target, this.offsetX + x, this.offsetY + y, width, height, arcWidth, arcHeight);
    }

    public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.backend.fillArc(target, this.offsetX + x, this.offsetY + y, width, height, startAngle, arcAngle);
    }

    public final void drawString(String text, int x, int y) {
        if (!(this.font instanceof MappedImageRef)) {
            this.backend.drawString(this.target, text, x + this.offsetX, y + this.offsetY);
        } else {
            char[] arrayOfChar = text.toCharArray();
            this.font.drawChars(this, arrayOfChar, 0, arrayOfChar.length, x, y);
        }
    }

    public final void drawImage(Image image, int x, int y) {
        image.draw(this, this.target, x, y);
    }

    /**
     * An anchor of 0 selects the plain drawImage call, and any other value goes to the anchored
     * call.
     */
    final void drawObject(Object image, int x, int y, int anchor) {
        if (anchor != 0)
            this.backend.drawImageAnchored(target, image, x + this.offsetX, y + this.offsetY, anchor);
        else
            this.backend.drawImage(target, image, x + this.offsetX, y + this.offsetY);
    }

    public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        this.backend.fillTriangle(target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2, this.offsetX + x3, this.offsetY + y3);
    }

    final void drawPixels(int[] pixels, int offset, int x, int y, int width, int height, boolean processAlpha) {
        this.backend.drawRGB(target, pixels, offset, x + this.offsetX, y + this.offsetY, width, height, processAlpha);
    }

    /**
     * Only the destination gets the offset; srcX and srcY reach the backend as given.
     */
    public final void copyArea(int srcX, int srcY, int x, int y, int width, int height) {
        this.backend.copyArea(target, srcX, srcY, x + this.offsetX, y + this.offsetY, width, height);
    }

    public final void fillRadialGradient(int startColor, int endColor, int x, int y, int width, int height, float relativeX, float relativeY, float relativeSize) {
        this.backend.fillRadialGradient(target, startColor, endColor, x + this.offsetX, y + this.offsetY, width, height, relativeX, relativeY, relativeSize);
    }

    public final void fillGradient(int startColor, int endColor, int x, int y, int width, int height, boolean horizontal) {
        this.backend.fillLinearGradient(target, startColor, endColor, x + this.offsetX, y + this.offsetY, width, height, horizontal);
    }

    public final void fillRectWithAlpha(int x, int y, int width, int height, byte alpha) {
        // A zero alpha draws nothing. Otherwise the backend alpha is saved and restored around the
        // fill so later calls keep their blending, and alpha & 0xFF turns the signed byte into
        // 0..255, for example (byte) -128 becomes 128.
        if (alpha != 0) {
            int i = this.backend.getAlpha();
            this.backend.setAlpha(alpha & 0xFF);
            this.backend.fillRect(target, x + this.offsetX, y + this.offsetY, width, height);
            this.backend.setAlpha(i);
        }
    }

    public final void setAlpha(int alpha) {
        this.backend.setAlpha(alpha);
    }

    // weight of a colour channel centred at the given hue, on a wrapping 0..1 hue circle
    private static double channelWeight(double center, double hue) {
        // Distances over 0.5 wrap around, so hue 0.9 against centre 0 gives d1 = 0.1. Weight is
        // full up to 1/6, zero from 1/3, and falls linearly in between: d1 = 0.25 gives 1 - 6 *
        // 0.0833 = 0.5.
        double d = hue - center;
        double d1 = Math.abs(d);
        if (d1 > 0.5D)
            if (d > 0.0D)
                d1 = Math.abs(1.0D - d);
            else
                d1 = Math.abs(d + 1.0D);
        if (d1 <= 0.16666666666666666D)
            return 1.0D;
        if (d1 >= 0.3333333333333333D)
            return 0.0D;
        return 1.0D - 6.0D * (d1 - 0.16666666666666666D);
    }

    public static int hueToColor(double hue) {
        // Red, green and blue are centred at 0, 1/3 and 2/3 with the alpha byte set. Hue 0 gives
        // 0xFFFF0000 and hue 1/6 gives 0xFFFFFF00.
        int i = 0xFF000000 | (int) (255.0D * channelWeight(0.0D, hue)) << 16 | (int) (255.0D * channelWeight(0.3333333333333333D, hue)) << 8 | (int) (255.0D * channelWeight(0.6666666666666666D, hue));
        return i;
    }

    public static double[] rgbToHsv(int rgb) {
        // Returns {hue, saturation, value}, each from 0 to 1. For 0xFF0000, max is r and deltaBlue
        // equals deltaGreen at 0.6667, giving hue 0, saturation 1 - 0/255 = 1 and value 1.
        int r = rgb >> 16 & 0xFF;
        int g = rgb >> 8 & 0xFF;
        int b = rgb & 0xFF;
        double red = r / 255.0D;
        double green = g / 255.0D;
        double blue = b / 255.0D;
        int max = Math.max(Math.max(r, g), b);
        int min = Math.min(Math.min(r, g), b);
        double value = max / 255.0D;
        int span = max - min;
        double spanFraction = span / 255.0D;
        // With all channels equal (grey or black), hue and saturation are 0 and the early return
        // also avoids dividing by a zero span.
        if (span == 0)
            return new double[] { 0.0D, 0.0D, red };
        double deltaRed = (spanFraction / 2.0D + (value - red) / 6.0D) / spanFraction;
        double deltaGreen = (spanFraction / 2.0D + (value - green) / 6.0D) / spanFraction;
        double deltaBlue = (spanFraction / 2.0D + (value - blue) / 6.0D) / spanFraction;
        double hue;
        if (max == r)
            hue = deltaBlue - deltaGreen;
        else if (max == g)
            hue = 0.3333333333333333D + deltaRed - deltaBlue;
        else
            hue = 0.6666666666666666D + deltaGreen - deltaRed;
        // The red-max branch can go below 0, so hue is wrapped back into the 0..1 range.
        if (hue < 0.0D)
            hue += 1.0D;
        if (hue > 1.0D)
            hue -= 1.0D;
        double saturation = 1.0D - (double) min / max;
        return new double[] { hue, saturation, value };
    }

    public static int hsvToRgb(double hue, double saturation, double brightness) {
        // Starts from the pure hue colour and blends each channel toward 255 by 1 - saturation. It
        // then scales by brightness, rounds through ProgressReporter.round, and returns the result
        // without the alpha byte that hueToColor sets.
        int rgb = hueToColor(hue);

        int r = rgb >> 16 & 0xFF;
        int g = rgb >> 8 & 0xFF;
        int b = rgb & 0xFF;

        r = ProgressReporter.round((r + (255 - r) * (1.0 - saturation)) * brightness);
        g = ProgressReporter.round((g + (255 - g) * (1.0 - saturation)) * brightness);
        b = ProgressReporter.round((b + (255 - b) * (1.0 - saturation)) * brightness);
        return r << 16 | g << 8 | b;
    }
}
