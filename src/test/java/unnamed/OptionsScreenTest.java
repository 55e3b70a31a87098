/*
 * Before each test, a new main menu is shown and OptionsAction is fired on it to open a fresh
 * Options screen; its tabs and command buttons are then tapped through EmulatorSupport. All UI
 * work runs on the event thread via onUi, while the test thread closes any Popup and collects its
 * text, so tests can assert on the messages shown. Saved results are checked in the RS_CONFIG
 * record, through LicenseManager, and by filling the edit history past its step limit.
 */
package unnamed;

import static org.junit.Assert.*;

import com.privotix.main.LicenseManager;
import com.privotix.main.LicenseRecord;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Options screen: OK, Cancel and Register through its buttons, and the undo value rules. */
public class OptionsScreenTest
{
    private MainMenuScreen menu;
    private OptionsScreen options;

    @BeforeClass
    public static void boot() throws Exception
    {
        EmulatorSupport.startProgram();
    }

    /** Runs the task on the event thread, closing the modal messages it shows; returns their text. */
    private static String onUi(final Runnable task) throws Exception
    {
        final Throwable[] error = new Throwable[1];
        // Two counts: one when the task ends, and one when a follow-up task queued after it runs.
        final CountDownLatch done = new CountDownLatch(2);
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
                done.countDown();
                // a closed message brings its screen back by a queued task: wait for it too
                AppContext.getInstance().callSerially(new Runnable()
                {
                    public void run()
                    {
                        done.countDown();
                    }
                });
            }
        });
        String messages = null;
        // The test thread polls every 5 ms while waiting, so each Popup the task opens is noticed,
        // read and closed.
        while (!done.await(5, TimeUnit.MILLISECONDS))
        {
            Screen current = AppContext.getInstance().getCurrentScreen();
            if (current instanceof Popup)
            {
                // Reads the popup's first child as a panel of labels, joining their trimmed texts
                // with spaces; texts of successive popups are joined with a vertical bar.
                Panel body = (Panel) current.getComponentAt(0);
                String text = "";
                for (int i = 0; i < body.getComponentCount(); i++)
                {
                    text += (i > 0 ? " " : "") + ((Label) body.getComponentAt(i)).getText().trim();
                }
                messages = messages == null ? text : messages + "|" + text;
                ((Popup) current).close();
            }
        }
        if (error[0] != null)
        {
            // An error caught on the event thread is rethrown here, so the test fails on its own
            // thread.
            throw new AssertionError(error[0]);
        }
        // null means no popup appeared, which the OK and Cancel tests treat as success.
        return messages;
    }


    private TabbedPane tabs()
    {
        return (TabbedPane) options.getComponentAt(0);
    }

    /** Shows the tab by its button; returns the item of its grid at index. */
    private Item inTab(int tab, int index)
    {
        EmulatorSupport.tap(options, ((Panel) tabs().getComponentAt(0)).getComponentAt(tab));
        // Grid indices depend on the tab: in tab 2, items 1 and 3 are the undo steps and memory
        // fields; in tab 0, items 1 and 3 are email and code, and item 4 holds the Register
        // button.
        return ((Panel) tabs().getComponentAt(1)).getComponentAt(index);
    }

    private Button command(int index)
    {
        // The screen's second child is the command bar, where index 0 is OK and index 1 is Cancel.
        return (Button) ((Panel) options.getComponentAt(1)).getComponentAt(index);
    }

    @Before
    public void openOptionsFromTheMenu() throws Exception
    {
        onUi(new Runnable()
        {
            public void run()
            {
                menu = new MainMenuScreen();
                menu.show();
                new OptionsAction(menu).onAction(new Listener(menu));
                options = (OptionsScreen) AppContext.getInstance().getCurrentScreen();
            }
        });
    }

    private String setUndoAndTap(final String steps, final String memory, final int button) throws Exception
    {
        return onUi(new Runnable()
        {
            public void run()
            {
                ((TextField) inTab(2, 1)).setText(steps);
                ((TextField) inTab(2, 3)).setText(memory);
                EmulatorSupport.tap(options, command(button));
            }
        });
    }

    @Test
    public void okRefusesOutOfRangeThenSavesAppliesAndReturns() throws Exception
    {
        // 300 is above the steps limit of 200, so OK shows exactly one message and the screen
        // stays.
        assertEquals("Undo:[Max steps] must be from 0 to 200", setUndoAndTap("300", "500", 0));
        assertSame(options, AppContext.getInstance().getCurrentScreen());

        assertNull(setUndoAndTap("50", "500", 0));
        assertSame(menu, AppContext.getInstance().getCurrentScreen());
        // The saved values are read back from the record store into a fresh record.
        LicenseRecord stored = new LicenseRecord();
        UploadRequest.readRecord("RS_CONFIG", stored);
        assertEquals(50, stored.getEntryLimit());
        assertEquals(500, stored.getSizeLimit());
        // applied: the undo history keeps 50 steps
        EditHistory history = EditHistory.getInstance();
        Bitmap bitmap = new Bitmap(new int[1], 1, 1);
        history.setBitmap(bitmap);
        // Each pass commits one changed pixel as a step, so 51 steps under a limit of 50 leave
        // exactly 50 that can be undone.
        for (int i = 0; i < 51; i++)
        {
            history.recordStamp(0, 0, 1);
            bitmap.getPixels()[0] ^= 1;
            history.commit();
        }
        int undone = 0;
        while (history.undo())
        {
            undone++;
        }
        assertEquals(50, undone);
    }

    @Test
    public void cancelReturnsAndKeepsTheValues() throws Exception
    {
        // Read before Cancel, so the final check proves the typed 7 was not stored.
        final int steps = LicenseManager.getLicense().getEntryLimit();
        onUi(new Runnable()
        {
            public void run()
            {
                assertEquals(Integer.toString(steps), ((TextField) inTab(2, 1)).getText());
            }
        });
        assertNull(setUndoAndTap("7", "700", 1));
        assertSame(menu, AppContext.getInstance().getCurrentScreen());
        assertEquals(steps, LicenseManager.getLicense().getEntryLimit());
    }

    private String register(final String email, final String code) throws Exception
    {
        return onUi(new Runnable()
        {
            public void run()
            {
                ((TextField) inTab(0, 1)).setText(email);
                ((TextField) inTab(0, 3)).setText(code);
                EmulatorSupport.tap(options, ((Panel) inTab(0, 4)).getComponentAt(0));
            }
        });
    }

    @Test
    public void registerRefusesBadInputAndAWrongCode() throws Exception
    {
        // A well-formed but wrong pair gives "Invalid email/code"; an email without an @ or a code
        // containing a letter gives the other message.
        assertEquals("Invalid email/code", register("someone@example.com", "12345"));
        assertEquals("Enter valid email and code", register("someone", "12345"));
        assertEquals("Enter valid email and code", register("someone@example.com", "12a"));
        // No attempt leaves the free licence or the Options screen.
        assertTrue(LicenseManager.getLicense().isFreeLicense());
        assertSame(options, AppContext.getInstance().getCurrentScreen());
    }

    private boolean valid(String steps, String memory)
    {
        ((TextField) inTab(2, 1)).setText(steps);
        ((TextField) inTab(2, 3)).setText(memory);
        try
        {
            // The validator is called directly, so the range rules are tested without saving or
            // leaving the screen.
            OptionsScreen.validate(options);
            return true;
        }
        catch (ValidationException e)
        {
            return false;
        }
    }

    @Test
    public void undoValuesMustLieInTheirRanges() throws Exception
    {
        onUi(new Runnable()
        {
            public void run()
            {
                // Bounds are inclusive, steps 0 to 200 and memory 100 to 10000; a leading space, a
                // letter or empty text is refused.
                assertTrue(valid("0", "100"));
                assertTrue(valid("200", "10000"));
                assertFalse(valid("201", "500"));
                assertFalse(valid("-1", "500"));
                assertFalse(valid("50", "99"));
                assertFalse(valid("50", "10001"));
                assertFalse(valid("5x", "500"));
                assertFalse(valid(" 50", "500"));
                assertFalse(valid("50", ""));
            }
        });
    }
}
