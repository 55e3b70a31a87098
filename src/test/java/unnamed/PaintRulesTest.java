package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the drawing tools rest on: flood fill, brush stamps, undo limits. */
public class PaintRulesTest
{
    @BeforeClass
    public static void start()
    {
        // the history reads its limits from the licence record in the record store
        EmulatorSupport.start();
    }

    private static PaintCanvas canvas(int w, int h)
    {
        PaintCanvas c = new PaintCanvas(w, h, 0xFFFFFF);
        c.initListener();
        return c;
    }

    @After
    public void restoreLimits()
    {
        EditHistory.getInstance().setMaxSteps(20);
        EditHistory.getInstance().setMaxMemory(512);
    }

    @Test
    public void floodFillStopsAtOtherColoursAndIgnoresItsOwnColour()
    {
        PaintCanvas c = canvas(5, 4);
        for (int y = 0; y < 4; y++)
        {
            c.getBitmap().getPixels()[y * 5 + 2] = 0; // a wall in column 2
        }
        c.floodFill(0, 3, 0xFF0000);
        assertEquals(0xFF0000, c.getPixel(0, 0));
        assertEquals(0xFF0000, c.getPixel(1, 3));
        assertEquals(0, c.getPixel(2, 1));
        assertEquals(0xFFFFFF, c.getPixel(4, 0));
        c.floodFill(1, 1, 0xFF0000); // same colour: nothing recorded, nothing changed
        c.commit();
        assertTrue(EditHistory.getInstance().undo());
        assertEquals(0xFFFFFF, c.getPixel(0, 0));
        assertFalse(EditHistory.getInstance().undo());
    }

    @Test
    public void stampsBlendByAlphaKeepSpacingAndDoNotWrapRows()
    {
        PaintCanvas c = canvas(5, 4);
        c.fill(0);
        Brush half = new Brush(0xFF0000, 1, 0);
        half.setAlpha(128);
        c.reset();
        c.drawLine(4, 0, 4, 0, half);
        assertEquals(127 << 16, c.getPixel(4, 0)); // (255*128 + 0*128) >> 8

        Brush cross = new Brush(0x00FF00, 3, 0); // size 3 round: a cross
        c.reset();
        c.drawLine(0, 1, 0, 1, cross);
        assertEquals(0x00FF00, c.getPixel(0, 1));
        assertEquals(0x00FF00, c.getPixel(1, 1));
        assertEquals(127 << 16, c.getPixel(4, 0)); // left of x 0 is not the row above

        Brush spaced = new Brush(0x0000FF, 1, 3);
        c.reset();
        c.drawLine(0, 3, 5, 3, spaced); // stamps at x 0 and 3 only
        assertEquals(0x0000FF, c.getPixel(0, 3));
        assertEquals(0, c.getPixel(1, 3));
        assertEquals(0x0000FF, c.getPixel(3, 3));
    }

    @Test
    public void undoKeepsAtMostMaxStepsAndMaxMemoryAndDropsRedoOnNewStep()
    {
        PaintCanvas c = canvas(20, 20);
        EditHistory h = EditHistory.getInstance();
        h.setMaxSteps(2);
        Brush b = new Brush(0, 1, 0);
        for (int i = 0; i < 3; i++)
        {
            c.reset();
            c.drawLine(0, i, 19, i, b);
        }
        c.commit();
        assertTrue(h.undo());
        assertTrue(h.undo());
        assertFalse(h.undo());
        assertEquals(0, c.getPixel(5, 0)); // the oldest stroke stays
        assertEquals(0xFFFFFF, c.getPixel(5, 1));
        assertTrue(h.redo());
        assertEquals(0, c.getPixel(5, 1));
        c.reset();
        c.drawLine(0, 5, 19, 5, b);
        c.commit();
        assertFalse(h.canRedo());

        h.setMaxSteps(20);
        h.setMaxMemory(1); // 1 KB holds two fills of 10x10 (400 bytes each), not three
        c = canvas(10, 10);
        c.floodFill(0, 0, 0xFF0000);
        c.floodFill(0, 0, 0x00FF00);
        c.floodFill(0, 0, 0x0000FF);
        c.commit();
        assertTrue(h.undo());
        assertTrue(h.undo());
        assertFalse(h.undo());
        assertEquals(0xFF0000, c.getPixel(5, 5));
    }
}
