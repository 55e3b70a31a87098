/*
 * JUnit tests that run the paint program's screens on the toolkit's event thread. onUi posts a
 * task with callSerially, and a Thread that is only ever started marks completion, so the test
 * thread can poll its state. newPicture builds the main menu and the new-picture panel, fills in
 * the size fields and runs ResizeAction, closing any Popup that shows; editor then holds whatever
 * MainMenuScreen.getDocument returns. stroke and pixel work in canvas coordinates of a picture 200
 * pixels wide.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** New picture, drawing, undo/redo and Continue, run on the toolkit's event thread. */
public class EditorTest
{
    /**
     * Assigned by newPicture on the event thread and read by the tests afterwards.
     */
    private MainMenuScreen menu;
    private EditorCanvas editor;

    @BeforeClass
    public static void boot() throws Exception
    {
        EmulatorSupport.startProgram();
    }

    /** Runs the task on the event thread; with wait, until it ends. */
    private static Thread onUi(final Runnable task, boolean wait) throws Exception
    {
        // The thread is never given work; its start only serves as a flag, and its state leaves
        // NEW once the task has finished, even after a throw.
        final Thread done = new Thread();
        // A throwable from the task is stored here, and onUi throws an AssertionError wrapping it
        // when it is set by the time the wait ends.
        final Throwable[] error = new Throwable[1];
        AppContext.getInstance().callSerially(new Runnable()
        {
            public void run()
            {
                try
                {
                    task.run();
                }
                catch (Throwable t)
                {
                    error[0] = t;
                }
                done.start();
            }
        });
        // Without wait, the caller gets the thread back at once and polls it itself, as newPicture
        // does.
        while (wait && done.getState() == Thread.State.NEW)
        {
            Thread.sleep(10);
        }
        if (error[0] != null)
        {
            throw new AssertionError(error[0]);
        }
        return done;
    }


    private static Item toolbarButton(EditorCanvas editor, int index)
    {
        // Component 0 of the editor is the toolbar panel. The tests use its items 7, 8 and 9 for
        // undo, redo and back to the menu.
        return ((Panel) editor.getComponentAt(0)).getComponentAt(index);
    }

    private EditorPanel newPicture(final String width, final String height) throws Exception
    {
        final EditorPanel[] panel = new EditorPanel[1];
        onUi(new Runnable()
        {
            public void run()
            {
                menu = new MainMenuScreen();
                menu.show();
                panel[0] = new EditorPanel(menu);
                panel[0].show();
                EditorPanel.getWidthField(panel[0]).setText(width);
                EditorPanel.getHeightField(panel[0]).setText(height);
            }
        }, true);
        // The OK event is checked with isConsumed when a refusal popup shows.
        final Listener ok = new Listener(this);
        // Started without waiting, so the loop below can close a refusal popup while the task is
        // still running.
        Thread done = onUi(new Runnable()
        {
            public void run()
            {
                new ResizeAction(panel[0]).onAction(ok);
                editor = MainMenuScreen.getDocument(menu);
            }
        }, false);
        // A refusal shows a modal error: close it.
        while (done.getState() == Thread.State.NEW)
        {
            Screen current = AppContext.getInstance().getCurrentScreen();
            if (current instanceof Popup)
            {
                assertTrue(ok.isConsumed());
                ((Popup) current).close();
            }
            Thread.sleep(10);
        }
        return panel[0];
    }

    private void stroke(final int y) throws Exception
    {
        onUi(new Runnable()
        {
            public void run()
            {
                Viewport v = EditorCanvas.getViewport(editor);
                // Press at x 40, drag to 100 and release at 160 along row y, each mapped from
                // canvas to screen.
                editor.handlePress(v.canvasToScreenX(40), v.canvasToScreenY(y));
                editor.handleDrag(v.canvasToScreenX(100), v.canvasToScreenY(y));
                editor.handleRelease(v.canvasToScreenX(160), v.canvasToScreenY(y));
            }
        }, true);
    }

    private int pixel(int x, int y)
    {
        // The index y * 200 + x holds for the 200-pixel-wide picture that every test here opens.
        return EditorCanvas.getModel(editor).getBitmap().getPixels()[y * 200 + x];
    }

    @Test
    public void newPictureRefusesSizesOutsideFiftyToThousandAndOpensTheRightOne() throws Exception
    {
        // A width of 30 is refused, so no editor opens and the panel's dialog stays current.
        EditorPanel panel = newPicture("30", "150");
        assertNull(editor);
        assertSame(EditorPanel.getDialog(panel), AppContext.getInstance().getCurrentScreen());

        newPicture("200", "150");
        assertSame(editor, AppContext.getInstance().getCurrentScreen());
        // The canvas has the size that was asked for.
        assertEquals(200, editor.captureCanvas().getWidth());
        assertEquals(150, editor.captureCanvas().getHeight());
        assertEquals(0xFFFFFF, pixel(100, 75));
    }

    @Test
    public void aBrushStrokeThroughTheTrackerPaintsAlongThePointer() throws Exception
    {
        newPicture("200", "150");
        stroke(75);
        assertTrue(pixel(100, 75) != 0xFFFFFF);
        // Row 20 lies away from the stroke on row 75 and stays white.
        assertEquals(0xFFFFFF, pixel(100, 20));
    }

    @Test
    public void undoAndRedoButtonsStepThroughStrokes() throws Exception
    {
        newPicture("200", "150");
        stroke(75);
        final int drawn = pixel(100, 75);
        onUi(new Runnable()
        {
            public void run()
            {
                EmulatorSupport.tap(editor, toolbarButton(editor, 7));
            }
        }, true);
        assertEquals(0xFFFFFF, pixel(100, 75));
        // After the only stroke is undone, the undo button is disabled.
        assertFalse(toolbarButton(editor, 7).isEnabled());
        onUi(new Runnable()
        {
            public void run()
            {
                EmulatorSupport.tap(editor, toolbarButton(editor, 8));
            }
        }, true);
        assertEquals(drawn, pixel(100, 75));
    }

    @Test
    public void viewportMapsThroughScrollAndSnapsWithinFifteenPixels()
    {
        Viewport v = new Viewport(new MovieRecorder(200, 150, 0xFFFFFF)); // on a 240x320 view
        // (240 - 200) / 2 = 20 and (320 - 150) / 2 = 85 centre the picture.
        assertEquals(20, v.canvasToScreenX(0)); // centred
        assertEquals(85, v.canvasToScreenY(0));
        // Screen x 100 minus the offset of 20 gives canvas x 80.
        assertEquals(80, v.screenToCanvasX(100));
        v.drag(0, 0, 5, 0); // the right edge comes within 15 of the view's: it snaps there
        // After the move of 5, the right edge is at 225, 15 short of 240, so it snaps to 240 and
        // the left edge lands at 40.
        assertEquals(40, v.canvasToScreenX(0));
        v.drag(0, 0, -5, 0); // back to 20: no edge near, no snap
        assertEquals(20, v.canvasToScreenX(0));
        v.drag(0, 0, 500, 0); // the picture stays over the view centre
        assertEquals(120, v.canvasToScreenX(0));
    }

    @Test
    public void menuThenContinueShowsTheSamePicture() throws Exception
    {
        newPicture("200", "150");
        stroke(75);
        final int drawn = pixel(100, 75);
        onUi(new Runnable()
        {
            public void run()
            {
                EmulatorSupport.tap(editor, toolbarButton(editor, 9));
                assertSame(menu, AppContext.getInstance().getCurrentScreen());
                // Item 1 of the menu's first panel is Continue, which shows the same editor again.
                EmulatorSupport.tap(menu, ((Panel) menu.getComponentAt(0)).getComponentAt(1));
            }
        }, true);
        assertSame(editor, AppContext.getInstance().getCurrentScreen());
        // The pixel drawn before leaving is unchanged, so Continue did not open a new picture.
        assertEquals(drawn, pixel(100, 75));
    }
}
