/*
 * Checks toolkit behaviour that the screens depend on, with one test per area: grid placement with
 * margins, a button's press, leave and release handling, drawing onto an image-backed Surface, and
 * restarting a cancelled BackgroundTask. The emulator program is started once before any test
 * runs. Each test builds its own objects, and the tests share no fields.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** The toolkit rules every screen rests on: the grid layout, buttons, drawing and tasks. */
public class ToolkitRulesTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // This runs once for the whole class, before any test creates a widget or an image.
        EmulatorSupport.startProgram();
    }

    @Test
    public void gridPlacesCellsWhereAskedInsideTheMarginsOnce()
    {
        GridLayout grid = new GridLayout(2, 2);
        Panel panel = new Panel(grid);
        Label first = new Label("a");
        Label last = new Label("b");
        panel.add(null, first);
        panel.add(grid.constraintsAt(1, 1), last);
        // Measured before the margin change, so the expected height is relative and does not
        // depend on the label's font.
        int plainHeight = panel.getPreferredHeight();
        panel.getStyle().setMargin(3, 0, 5, 0);
        // After marking the panel dirty, the preferred height must grow by exactly 3. So the first
        // margin argument counts vertically and the third does not, since 5 never shows in the
        // height.
        panel.setDirty(true);
        assertEquals(plainHeight + 3, panel.getPreferredHeight());
        panel.setWidth(200);
        panel.setHeight(100);
        panel.relayout();
        // Subtracting the padding leaves only the margin offset: 5 on x and 3 on y for the cell
        // that first was added to.
        assertEquals(5, first.getX() - first.getStyle().getPadding(false, 1));
        assertEquals(3, first.getY() - first.getStyle().getPadding(false, 0));
        // first was added with null constraints and sits at the origin cell, so the cell asked for
        // at (1,1) must lie to its right and below it.
        assertTrue(last.getX() > first.getX() && last.getY() > first.getY());

        // Size compares by value, and null or another type gives false rather than an exception.
        assertEquals(new Size(1, 2), new Size(1, 2));
        assertFalse(new Size(1, 2).equals(null));
        assertFalse(new Size(1, 2).equals("1x2"));
    }

    @Test
    public void aButtonThePointerLeavesDoesNotFire()
    {
        final int[] fired = {0};
        Button button = new Button("b");
        button.setAction(new Action()
        {
            public void onAction(Listener event)
            {
                fired[0]++;
            }
        });
        // A press followed by leaving must not fire, even though no release follows.
        button.onPointerPress(0, 0);
        button.onPointerLeave();
        assertEquals(0, fired[0]);
        // A press and a release in place fire the action exactly once.
        button.onPointerPress(0, 0);
        button.onPointerRelease(0, 0);
        assertEquals(1, fired[0]);
    }

    @Test
    public void surfaceDrawsTheArcPixelsTextAndOverlayAsked()
    {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(10, 10);
        Surface surface = new Surface(image.getGraphics());
        surface.setColor(0xFF0000);
        surface.fillArc(0, 0, 10, 10, 0, 90); // the top right quarter
        surface.drawPixels(new int[] {0xFF00FF00, 0xFF0000FF}, 1, 0, 9, 1, 1, false);
        int[] pixels = new int[100];
        image.getRGB(pixels, 0, 10, 0, 0, 10, 10);
        // The index is row * 10 + column. Row 2, column 7 lies in the filled top-right quarter and
        // must be red, while row 7, column 2 in the bottom-left stays white.
        assertEquals(0xFF0000, pixels[2 * 10 + 7] & 0xFFFFFF);
        assertEquals(0xFFFFFF, pixels[7 * 10 + 2] & 0xFFFFFF);
        // The check on pixels[90] expects the blue array entry there, not the green one.
        assertEquals(0x0000FF, pixels[9 * 10] & 0xFFFFFF);

        ImageRef font = ImageRef.getEmpty();
        // Characters 1 to 3 of "iWW" must measure the same as "WW", so the end index is exclusive.
        assertEquals(font.stringWidth("WW"), font.substringWidth("iWW", 1, 3));

        final int[] painted = {0};
        Item overlay = new Item()
        {
            public void paint(Surface g)
            {
                painted[0]++;
            }
        };
        Item host = new Label("host");
        // The outer painter gets the overlay and an inner painter for the same host. One paint
        // call must paint the overlay exactly once, not once per painter.
        new TilePainter(host, overlay, new TilePainter(host)).paint(surface, new Rect(0, 0, 10, 10));
        assertEquals(1, painted[0]);
    }

    @Test
    public void aCancelledTaskRunsToTheEndWhenStartedAgain() throws Exception
    {
        // go blocks the task body until it is released, and done is released by each showDone.
        final Semaphore go = new Semaphore(0);
        final Semaphore done = new Semaphore(0);
        BackgroundTask task = new BackgroundTask()
        {
            public void execute()
            {
                go.acquireUninterruptibly();
                reportProgress(50);
            }
        };
        task.setProgressListener(new ProgressListener()
        {
            public void showProgress(int percent)
            {
            }

            public void showDone(BackgroundTask t)
            {
                done.release();
            }
        });
        task.start();
        // The task is cancelled while execute is still blocked on go, so the first run has not
        // ended.
        task.cancel();
        // This lets the cancelled run finish.
        go.release();
        // Retries start every 5 ms and gives up after 400 refusals, about two seconds.
        for (int i = 0;; i++)
        {
            try
            {
                task.start(); // refused until the cancelled run has ended
                break;
            }
            catch (IllegalStateException stillRunning)
            {
                assertTrue(i < 400);
                Thread.sleep(5);
            }
        }
        // This frees the second run, which must finish within two seconds and report done with the
        // cancel flag cleared by the restart.
        go.release();
        assertTrue(done.tryAcquire(2, TimeUnit.SECONDS));
        assertFalse(task.isCancelled());
    }
}
