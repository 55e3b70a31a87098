/*
 * Implements the GraphicsBackend calls on MIDP lcdui: drawing and font calls go straight to the
 * Graphics or Font passed in, and a full-screen GameCanvas turns key, pointer and size events into
 * AppContext posts. init must run first, since every later call uses the canvas and MIDlet it
 * stores. flush paints a Screen into the canvas's offscreen buffer and shows it. Text editing
 * swaps in a native TextBox and hands the result back to the AppContext thread. The remembered
 * colour and alpha are shared by setColor, the gradients and the translucent fillRect.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP backend: a full screen GameCanvas that the event thread paints into and that hands
 * key and pointer input to AppContext.
 */
final class DefaultUiToolkit extends GraphicsBackend
{
    private MIDlet midlet;
    private ToolkitCanvas canvas;
    /**
     * The last RGB given to setColor; the gradient fills change the Graphics colour and put this
     * one back, and a translucent fillRect builds its pixels from it.
     */
    private int color;
    /**
     * 255 is opaque and draws through Graphics.fillRect; only fillRect reads this among the
     * drawing calls.
     */
    private int alpha = 255;

    private final class ToolkitCanvas extends GameCanvas implements CommandListener
    {
        /**
         * Set by edit and cleared in commandAction; a second edit before the first ends replaces
         * both.
         */
        private TextField editing;
        private TextBox box;
        private final Command ok = new Command("OK", Command.OK, 1);
        private final Command cancel = new Command("Cancel", Command.CANCEL, 2);

        ToolkitCanvas()
        {
            // false keeps key events coming to keyPressed and keyReleased instead of only to
            // getKeyStates.
            super(false);
            setFullScreenMode(true);
        }

        protected void keyPressed(int keyCode)
        {
            // Input is queued to AppContext rather than handled on the lcdui event thread; key
            // events carry the key code and a 0.
            AppContext.getInstance().post(AppContext.KEY_PRESSED, keyCode, 0);
        }

        protected void keyReleased(int keyCode)
        {
            AppContext.getInstance().post(AppContext.KEY_RELEASED, keyCode, 0);
        }

        protected void pointerPressed(int x, int y)
        {
            AppContext.getInstance().post(AppContext.POINTER_PRESSED, x, y);
        }

        protected void pointerDragged(int x, int y)
        {
            AppContext.getInstance().post(AppContext.POINTER_DRAGGED, x, y);
        }

        protected void pointerReleased(int x, int y)
        {
            AppContext.getInstance().post(AppContext.POINTER_RELEASED, x, y);
        }

        protected void sizeChanged(int w, int h)
        {
            AppContext.getInstance().post(AppContext.SIZE_CHANGED, w, h);
        }

        void paintScreen(Screen screen)
        {
            Graphics g = getGraphics();
            g.setClip(0, 0, getWidth(), getHeight());
            screen.paintScreen(new Surface(g));
            // Copies the offscreen buffer to the display; without it the painted frame would not
            // appear.
            flushGraphics();
        }

        void edit(TextField field)
        {
            editing = field;
            // The box starts with the field's text and constraints and holds at most 256
            // characters; lcdui throws IllegalArgumentException if the text is longer or breaks
            // the constraints.
            box = new TextBox("", field.getText(), 256, field.getConstraint());
            box.addCommand(ok);
            box.addCommand(cancel);
            box.setCommandListener(this);
            Display.getDisplay(midlet).setCurrent(box);
        }

        public void commandAction(Command c, Displayable d)
        {
            // The field and text are read before the state is cleared, and the canvas is made
            // current again before the field changes.
            final TextField field = editing;
            final String text = box.getString();
            final boolean accepted = c == ok;
            editing = null;
            box = null;
            Display.getDisplay(midlet).setCurrent(this);
            // The field is updated on the AppContext thread, not the lcdui command thread; Cancel
            // leaves the text but still repaints.
            AppContext.getInstance().callSerially(new Runnable()
            {
                public void run()
                {
                    if (accepted)
                    {
                        field.setText(text);
                    }
                    field.repaint();
                }
            });
        }
    }

    void init(MIDlet midlet)
    {
        this.midlet = midlet;
        canvas = new ToolkitCanvas();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    void flush(Screen screen)
    {
        canvas.paintScreen(screen);
    }

    int getWidth()
    {
        return canvas.getWidth();
    }

    int getHeight()
    {
        return canvas.getHeight();
    }

    int getGameAction(int keyCode)
    {
        try
        {
            // lcdui throws for a code that is not a valid key; 0 matches no game action, so such
            // keys are ignored.
            return canvas.getGameAction(keyCode);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
    }

    void vibrate(int duration)
    {
        Display.getDisplay(midlet).vibrate(duration);
    }

    void editText(TextField field)
    {
        canvas.edit(field);
    }

    /**
     * Drawing targets are lcdui Graphics objects; any other object fails the cast.
     */
    private static Graphics g(Object target)
    {
        return (Graphics) target;
    }

    void setColor(Object target, int rgb)
    {
        color = rgb;
        g(target).setColor(rgb);
    }

    void setFont(Object target, Object font)
    {
        g(target).setFont(font(font));
    }

    int getClipX(Object target)
    {
        return g(target).getClipX();
    }

    int getClipY(Object target)
    {
        return g(target).getClipY();
    }

    int getClipWidth(Object target)
    {
        return g(target).getClipWidth();
    }

    int getClipHeight(Object target)
    {
        return g(target).getClipHeight();
    }

    /**
     * Zero alpha or an empty size draws nothing. With alpha 128 and colour 0xFF0000 each pixel is
     * 0x80FF0000, and one drawRGB per row blends it with processAlpha on.
     */
    void fillRect(Object target, int x, int y, int w, int h)
    {
        if (alpha == 255)
        {
            g(target).fillRect(x, y, w, h);
        }
        else if (alpha > 0 && w > 0 && h > 0)
        {
            // lcdui has no alpha for shapes, so a translucent fill is drawn as ARGB pixels, a row
            // at a time
            int[] row = new int[w];
            for (int i = 0; i < w; i++)
            {
                row[i] = alpha << 24 | color;
            }
            for (int j = 0; j < h; j++)
            {
                g(target).drawRGB(row, 0, w, x, y + j, w, 1, true);
            }
        }
    }

    void drawRect(Object target, int x, int y, int w, int h)
    {
        g(target).drawRect(x, y, w, h);
    }

    void drawLine(Object target, int x1, int y1, int x2, int y2)
    {
        g(target).drawLine(x1, y1, x2, y2);
    }

    void fillOval(Object target, int x, int y, int w, int h)
    {
        g(target).fillArc(x, y, w, h, 0, 360);
    }

    void drawRoundRect(Object target, int x, int y, int w, int h)
    {
        // The arcs are half the width and height, so the ends are fully round: a 40 by 20 box gets
        // arcs of 20 and 10.
        g(target).drawRoundRect(x, y, w, h, w / 2, h / 2);
    }

    void drawArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle)
    {
        g(target).drawArc(x, y, w, h, startAngle, arcAngle);
    }

    void fillRoundRect(Object target, int x, int y, int w, int h, int arcWidth, int arcHeight)
    {
        g(target).fillRoundRect(x, y, w, h, arcWidth, arcHeight);
    }

    void fillArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle)
    {
        g(target).fillArc(x, y, w, h, startAngle, arcAngle);
    }

    void drawString(Object target, String text, int x, int y)
    {
        g(target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    void drawImage(Object target, Object image, int x, int y)
    {
        g(target).drawImage((javax.microedition.lcdui.Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    void drawImageAnchored(Object target, Object image, int x, int y, int anchor)
    {
        g(target).drawImage((javax.microedition.lcdui.Image) image, x, y, anchor);
    }

    void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3)
    {
        g(target).fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    void drawRGB(Object target, int[] rgb, int offset, int x, int y, int w, int h, boolean processAlpha)
    {
        g(target).drawRGB(rgb, offset, w, x, y, w, h, processAlpha);
    }

    void copyArea(Object target, int srcX, int srcY, int x, int y, int w, int h)
    {
        g(target).copyArea(srcX, srcY, w, h, x, y, Graphics.TOP | Graphics.LEFT);
    }

    void fillRadialGradient(Object target, int startColor, int endColor, int x, int y, int w, int h, float relativeX, float relativeY, float relativeSize)
    {
        // The centre sits at the relative point of the box; 0.5 and 0.5 give its middle.
        int cx = x + (int) (w * relativeX);
        int cy = y + (int) (h * relativeY);
        // At least one step, so mix never divides by zero. With w 100, h 60 and relativeSize 1
        // there are 50 discs, radius 50 down to 1.
        int steps = Math.max(1, (int) (Math.max(w, h) * relativeSize) / 2);
        g(target).setColor(endColor);
        g(target).fillRect(x, y, w, h);
        // Discs go from the largest radius inward, each smaller one painted over the last; mix at
        // i equal to steps is endColor and at radius 1 is 49/50 of the way to startColor.
        for (int i = steps; i > 0; i--)
        {
            g(target).setColor(mix(startColor, endColor, i, steps));
            g(target).fillArc(cx - i, cy - i, 2 * i, 2 * i, 0, 360);
        }
        // Puts back the colour from setColor, which the gradient replaced.
        g(target).setColor(color);
    }

    void fillLinearGradient(Object target, int startColor, int endColor, int x, int y, int w, int h, boolean horizontal)
    {
        // One line per column or row; a zero size draws no line, so mix gets no zero divisor.
        int steps = horizontal ? w : h;
        for (int i = 0; i < steps; i++)
        {
            g(target).setColor(mix(endColor, startColor, i, steps));
            if (horizontal)
            {
                g(target).drawLine(x + i, y, x + i, y + h - 1);
            }
            else
            {
                g(target).drawLine(x, y + i, x + w - 1, y + i);
            }
        }
        g(target).setColor(color);
    }

    /** The colour i/steps of the way from a to b. */
    private static int mix(int a, int b, int i, int steps)
    {
        // Each channel is a weighted mean truncated by integer division; a 0xFF0000, b 0x0000FF, i
        // 1, steps 4 give red 191 and blue 63. Alpha bits are dropped.
        int r = ((a >> 16 & 0xFF) * (steps - i) + (b >> 16 & 0xFF) * i) / steps;
        int gr = ((a >> 8 & 0xFF) * (steps - i) + (b >> 8 & 0xFF) * i) / steps;
        int bl = ((a & 0xFF) * (steps - i) + (b & 0xFF) * i) / steps;
        return r << 16 | gr << 8 | bl;
    }

    int getAlpha()
    {
        return alpha;
    }

    void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    Object createFont(int face, int style, int size)
    {
        return Font.getFont(face, style, size);
    }

    private static Font font(Object font)
    {
        // A null font means the lcdui default font, for every font call below.
        return font == null ? Font.getDefaultFont() : (Font) font;
    }

    int charsWidth(Object font, char[] data, int offset, int length)
    {
        return font(font).charsWidth(data, offset, length);
    }

    int stringWidth(Object font, String text)
    {
        return font(font).stringWidth(text);
    }

    int charWidth(Object font, char ch)
    {
        return font(font).charWidth(ch);
    }

    int getFontHeight(Object font)
    {
        return font(font).getHeight();
    }

    int getFace(Object font)
    {
        return font(font).getFace();
    }

    int getStyle(Object font)
    {
        return font(font).getStyle();
    }

    int getSize(Object font)
    {
        return font(font).getSize();
    }
}
