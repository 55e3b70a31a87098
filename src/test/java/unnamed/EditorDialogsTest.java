/*
 * JUnit tests that drive the editor's brush, colour and zoom dialogs through their items, then
 * check the model's brush and pixels. editor boots the emulator and opens a 40 by 30 white
 * picture. waitFor posts a runnable to the event thread, polls until it has run, then checks the
 * class of the current screen. find walks the panel tree, and slide turns a wanted value into a
 * pointer position. The last tests check the Viewport mapping, Surface colour conversions and
 * Brush stamps directly.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** The editor's brush, colour and zoom dialogs, and the rules beneath them. */
public class EditorDialogsTest
{
    private static EditorCanvas editor() throws Exception
    {
        EmulatorSupport.startProgram();
        // A 40 by 30 picture on white, so pixel checks below use the index y * 40 + x.
        EditorCanvas e = new EditorCanvas(null, 40, 30, 0xFFFFFF, null);
        e.show();
        waitFor(EditorCanvas.class);
        return e;
    }

    /** Waits until the event thread has shown what was asked; returns the screen, of the class. */
    private static Screen waitFor(Class type) throws InterruptedException
    {
        // A one-element array lets the anonymous runnable set a flag that this method can read.
        final boolean[] done = {false};
        AppContext.getInstance().callSerially(new Runnable()
        {
            public void run()
            {
                done[0] = true;
            }
        });
        // Polls every 5 ms for at most 1000 rounds, about five seconds, before the assertion
        // fails.
        for (int i = 0; i < 1000 && !done[0]; i++)
            Thread.sleep(5);
        assertTrue("the event thread runs", done[0]);
        Screen s = AppContext.getInstance().getCurrentScreen();
        assertTrue(s.getClass().getName(), type.isInstance(s));
        return s;
    }

    /**
     * Depth-first: each matching item is added in the order it is met, and a panel's children come
     * right after the panel, so the index in item counts in that order.
     */
    private static Vector find(Panel panel, Class type, Vector out)
    {
        for (int i = 0; i < panel.getComponentCount(); i++)
        {
            Item item = panel.getComponentAt(i);
            if (type.isInstance(item))
                out.addElement(item);
            if (item instanceof Panel)
                find((Panel) item, type, out);
        }
        return out;
    }

    private static Item item(Panel panel, Class type, int index)
    {
        return (Item) find(panel, type, new Vector()).elementAt(index);
    }

    private static Button button(Panel panel, String text)
    {
        Vector v = find(panel, Button.class, new Vector());
        for (int i = 0; i < v.size(); i++)
            if (text.equals(((Button) v.elementAt(i)).getText()))
                return (Button) v.elementAt(i);
        // If no button has that text, the test fails with the text as the message.
        throw new AssertionError(text);
    }

    private static void tap(Button b)
    {
        b.onPointerPress(0, 0);
        b.onPointerRelease(0, 0);
    }

    /** Taps the slider where its value is about the one given; returns the value set. */
    private static int slide(Slider s, int value)
    {
        // The track is taken as 5 pixels in from each side. For example, with a width of 110, a
        // maximum of 255 and a value of 128, x is 5 + 128 * 100 / 255 = 55. Integer division can
        // land off the wanted value, so the value actually set is returned.
        s.onPointerPress(5 + value * (s.getWidth() - 10) / s.getMaximum(), 0);
        return s.getValue();
    }

    /** One stamp of the foreground brush at x, y. */
    private static void dot(MovieRecorder m, int x, int y)
    {
        m.drawStroke(x, y, true);
        m.drawLine(x, y, x, y);
    }

    @Test
    public void brushDialogSettingsChangeTheNextStroke() throws Exception
    {
        EditorCanvas e = editor();
        MovieRecorder m = EditorCanvas.getModel(e);
        new CommitStyleAction(e).onAction(null);
        Screen d = waitFor(BrushDialog.class);
        // The expected brush size is the first slider's value plus one.
        int size = slide((Slider) item(d, Slider.class, 0), 20) + 1;
        slide((Slider) item(d, Slider.class, 1), 128);
        tap(button(d, "round")); // to soft
        assertEquals(15, m.getForeground().getSize()); // nothing applied before OK
        tap(button(d, "OK"));
        assertTrue(size > 15);
        assertEquals(size, m.getForeground().getSize());
        assertEquals(1, m.getForeground().getType());
        // The opacity is compared with a tolerance of 3, because the slider position can miss 128.
        assertEquals(128, m.getForeground().getAlpha(), 3);

        dot(m, 20, 15);
        // The low byte is the blue channel. The centre is where the dot was stamped, and the side
        // is 8 pixels to its right.
        int centre = m.getBitmap().getPixels()[15 * 40 + 20] & 0xFF;
        int side = m.getBitmap().getPixels()[15 * 40 + 28] & 0xFF;
        assertTrue("half opacity blends with white: " + centre, centre > 100 && centre < 200);
        assertTrue("a soft wide brush reaches 8 px, lighter: " + side, side > centre && side < 255);
    }

    @Test
    public void colourDialogColourShowsOnTheColourButtonAndPaints() throws Exception
    {
        EditorCanvas e = editor();
        MovieRecorder m = EditorCanvas.getModel(e);
        new StartRecordingAction(e).onAction(null);
        Screen d = waitFor(ColorDialog.class);
        slide((Slider) item(d, Slider.class, 0), 255); // opaque
        tap(button(d, "Pick"));
        Screen chooser = waitFor(DialogWindow.class);
        // The picker is its own DialogWindow; after OK, the same colour dialog comes back.
        assertNotSame(d, chooser);
        Item hue = item(chooser, ColorChooser.Area.class, 0);
        Item field = item(chooser, ColorChooser.Area.class, 1);
        hue.onPointerPress(hue.getWidth() / 3, 0); // green
        field.onPointerPress(field.getWidth() - 1, 0); // full saturation and brightness
        tap(button(chooser, "OK"));
        assertSame(d, waitFor(ColorDialog.class));
        tap(button(d, "OK"));

        int rgb = m.getForegroundRgb();
        // Green must be full, red zero and blue under 8, which allows for rounding from the tap at
        // a third of the hue width.
        assertEquals(0xFF, rgb >> 8 & 0xFF);
        assertTrue(rgb >> 16 == 0 && (rgb & 0xFF) < 8);
        // The first RingIndicator in the editor shows the new foreground colour.
        assertEquals(rgb, item(e, RingIndicator.class, 0).getStyle().getForegroundColor());
        dot(m, 20, 15);
        // At full opacity, the stamped pixel equals the colour exactly.
        assertEquals(rgb, m.getBitmap().getPixels()[15 * 40 + 20]);
    }

    @Test
    public void zoom200MagnifiesAndDrawsUnderThePointer() throws Exception
    {
        EditorCanvas e = editor();
        Viewport v = EditorCanvas.getViewport(e);
        new HistoryAction(e).onAction(null);
        Screen d = waitFor(DialogWindow.class);
        // Slider value 2 gives a zoom of 200, as the check after OK confirms.
        assertEquals(2, slide((Slider) item(d, Slider.class, 0), 2));
        tap(button(d, "OK"));
        assertEquals(200, v.getZoom());

        // Mapping to canvas and back must land within one pixel, because at 200 two screen pixels
        // share one canvas pixel.
        int sx = 121, sy = 170;
        int cx = v.screenToCanvasX(sx), cy = v.screenToCanvasY(sy);
        assertEquals(sx, v.canvasToScreenX(cx), 1);
        e.handlePress(sx, sy);
        e.handleRelease(sx, sy);
        int[] pixels = EditorCanvas.getModel(e).getBitmap().getPixels();
        assertTrue(pixels[cy * 40 + cx] != 0xFFFFFF);
        // The corner pixel stays white, so the tap painted only near the pointer.
        assertEquals(0xFFFFFF, pixels[0]);
    }

    @Test
    public void zoomKeepsTheViewCentreAndScalesPointerSteps() throws Exception
    {
        EmulatorSupport.startProgram();
        Viewport v = new Viewport(new MovieRecorder(400, 400, 0xFFFFFF)); // the view is 240x320
        // At the default zoom, the 400-pixel picture is centred, so screen x 120 is canvas x 200.
        assertEquals(200, v.screenToCanvasX(120));
        assertEquals(201, v.screenToCanvasX(121));
        v.setZoom(200);
        assertEquals(200, v.screenToCanvasX(120));
        assertEquals(200, v.screenToCanvasX(121)); // two screen pixels per canvas pixel
        // 120 + (201 - 200) * 2 = 122.
        assertEquals(122, v.canvasToScreenX(201));
        // 5 screen pixels at 200 are 2.5 canvas pixels, and the expected result is 3.
        assertEquals(3, v.scaleToCanvas(5));
    }

    @Test
    public void surfaceColourConversionsRoundTrip()
    {
        assertEquals(0xFFFF0000, Surface.hueToColor(0));
        assertEquals(0xFF7FFF00, Surface.hueToColor(0.25)); // red half way down its ramp
        // Grey has hue 0, saturation 0 and value 128 / 255.
        assertArrayEquals(new double[] {0, 0, 128 / 255.0}, Surface.rgbToHsv(0x808080), 1e-9);
        int[] colours = {0xFF0000, 0xFFFF00, 0x336699, 0xC08040, 0x123456};
        for (int i = 0; i < colours.length; i++)
        {
            double[] hsv = Surface.rgbToHsv(colours[i]);
            int back = Surface.hsvToRgb(hsv[0], hsv[1], hsv[2]);
            for (int shift = 0; shift < 24; shift += 8)
                assertEquals(colours[i] >> shift & 0xFF, back >> shift & 0xFF, 1);
        }
        assertEquals(0xFFFFFF, Surface.hsvToRgb(0.3, 0, 1)); // no saturation: white
    }

    @Test
    public void brushStampsCarryTheOpacityAndSoftBrushesFadeOut()
    {
        // A 5 by 5 stamp of type 0, indexed y * 5 + x; index 2 * 5 + 2 is the centre.
        Brush b = new Brush(0xFF0000, 5, 0);
        b.setAlpha(0x80);
        int[] round = b.getPixels();
        assertEquals(0x80FF0000, round[2 * 5 + 2]);
        assertEquals(0x80FF0000, round[2 * 5]); // the middle row is solid to the edge
        assertTrue(round[0] >>> 24 < 0x80); // corners only partly covered

        // Type 1 is the soft brush that the dialog test switches to.
        b.setType(1);
        b.setSize(8);
        int[] soft = b.getPixels();
        // The centre of an 8-pixel stamp lies between pixels, so (3, 3) and (4, 4) mirror each
        // other.
        assertEquals(soft[3 * 8 + 3], soft[4 * 8 + 4]); // symmetric about the centre
        assertTrue(soft[3 * 8 + 3] >>> 24 > soft[3 * 8 + 1] >>> 24);
        assertEquals(0, soft[0] >>> 24);
        // Even the soft centre stays below the 0x80 opacity set above.
        assertTrue(soft[3 * 8 + 3] >>> 24 < 0x80);
    }
}
