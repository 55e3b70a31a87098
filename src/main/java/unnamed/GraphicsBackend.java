package unnamed;

/**
 * The platform under the toolkit: drawing on a target (an lcdui Graphics), fonts by handle, the
 * screen and its key and pointer input. DefaultUiToolkit is the MIDP one.
 */
public abstract class GraphicsBackend
{
    /** Shows the toolkit's canvas on the MIDlet's display. */
    abstract void init(javax.microedition.midlet.MIDlet midlet);

    /** Asks for the whole screen to be painted again. */
    abstract void flush(Screen screen);

    abstract int getWidth();

    abstract int getHeight();

    abstract int getGameAction(int keyCode);

    abstract void vibrate(int duration);

    /** Shows a native text editor for the field; it calls back with the text when closed. */
    abstract void editText(TextField field);

    abstract void setColor(Object target, int rgb);

    abstract void setFont(Object target, Object font);

    abstract int getClipX(Object target);

    abstract int getClipY(Object target);

    abstract int getClipWidth(Object target);

    abstract int getClipHeight(Object target);

    abstract void fillRect(Object target, int x, int y, int w, int h);

    abstract void drawRect(Object target, int x, int y, int w, int h);

    abstract void drawLine(Object target, int x1, int y1, int x2, int y2);

    abstract void fillOval(Object target, int x, int y, int w, int h);

    abstract void drawRoundRect(Object target, int x, int y, int w, int h);

    /** An arc of the oval in the rectangle, angles in degrees. */
    abstract void drawArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle);

    /** A filled rectangle with round corners of the given arc width and height. */
    abstract void fillRoundRect(Object target, int x, int y, int w, int h, int arcWidth, int arcHeight);

    abstract void fillArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle);

    abstract void drawString(Object target, String text, int x, int y);

    abstract void drawImage(Object target, Object image, int x, int y);

    abstract void drawImageAnchored(Object target, Object image, int x, int y, int anchor);

    /** A filled triangle. */
    abstract void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);

    abstract void drawRGB(Object target, int[] rgb, int offset, int x, int y, int w, int h, boolean processAlpha);

    /** Copies a screen area of the target from (srcX, srcY) to (x, y). */
    abstract void copyArea(Object target, int srcX, int srcY, int x, int y, int w, int h);

    /** A radial gradient from the start colour in the middle to the end colour at the edge. */
    abstract void fillRadialGradient(Object target, int startColor, int endColor, int x, int y, int w, int h, float relativeX, float relativeY, float relativeSize);

    /** A linear gradient, horizontal when the flag is set, else vertical. */
    abstract void fillLinearGradient(Object target, int startColor, int endColor, int x, int y, int w, int h, boolean horizontal);

    abstract int getAlpha();

    abstract void setAlpha(int alpha);

    /** A font handle for face, style and size. */
    abstract Object createFont(int face, int style, int size);

    abstract int charsWidth(Object font, char[] data, int offset, int length);

    abstract int stringWidth(Object font, String text);

    abstract int charWidth(Object font, char ch);

    abstract int getFontHeight(Object font);

    abstract int getFace(Object font);

    abstract int getStyle(Object font);

    abstract int getSize(Object font);
}
