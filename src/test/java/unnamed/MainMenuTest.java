/*
 * Drives the real main menu in the emulator: a MIDlet subclass starts the app once for the whole
 * class, and its destroyApp override only records the call. The tests share that one running app,
 * so they run in name order: a checks the first menu, b opens and closes About, and c must come
 * last because answering Yes ends the app. The helpers find labels by text across nested panels
 * and tap their centre by posting pointer press and release events.
 */
package unnamed;

import static org.junit.Assert.*;

import com.privotix.main.PrivotixMidlet;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Start, About and Exit, through the MIDlet's own start and taps on the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest
{
    /**
     * Set by destroyApp in place of shutting down; nothing resets it, and c polls it.
     */
    private static boolean destroyed;

    static final class Midlet extends PrivotixMidlet
    {
        void begin()
        {
            startApp();
        }

        public void destroyApp(boolean unconditional)
        {
            destroyed = true;
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        EmulatorSupport.start();
        new Midlet().begin();
        waitFor(MainMenuScreen.class);
    }

    private static Screen waitFor(Class type) throws InterruptedException
    {
        // Polls up to 500 times at 10 ms, about five seconds, then falls through to the assertion
        // below.
        for (int i = 0; i < 500 && !type.isInstance(AppContext.getInstance().getCurrentScreen()); i++)
        {
            Thread.sleep(10);
        }
        // the screen is current before the event thread has laid it out: wait for that too
        final CountDownLatch laidOut = new CountDownLatch(1);
        AppContext.getInstance().callSerially(new Runnable()
        {
            public void run()
            {
                laidOut.countDown();
            }
        });
        laidOut.await();
        assertTrue(type.isInstance(AppContext.getInstance().getCurrentScreen()));
        return AppContext.getInstance().getCurrentScreen();
    }

    /**
     * Flattens the item tree depth-first: nested panels are descended into rather than added, so
     * only leaf items reach out.
     */
    private static void collect(Panel panel, Vector out)
    {
        for (int i = 0; i < panel.getComponentCount(); i++)
        {
            Item item = panel.getComponentAt(i);
            if (item instanceof Panel)
                collect((Panel) item, out);
            else
                out.addElement(item);
        }
    }

    private static Label find(String text) throws InterruptedException
    {
        Vector items = new Vector();
        collect(AppContext.getInstance().getCurrentScreen(), items);
        for (int i = 0; i < items.size(); i++)
        {
            // Matches by substring, so the first label in tree order whose text contains the given
            // text wins.
            if (items.elementAt(i) instanceof Label && ((Label) items.elementAt(i)).getText().indexOf(text) >= 0)
                return (Label) items.elementAt(i);
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("no " + text);
        return null;
    }

    private static void tap(String text) throws InterruptedException
    {
        Item item = find(text);
        // Taps the centre in screen coordinates; for example, an item at absolute x 10 with width
        // 40 is pressed at x 30.
        int x = item.getAbsoluteX() + item.getWidth() / 2;
        int y = item.getAbsoluteY() + item.getHeight() / 2;
        AppContext.getInstance().post(AppContext.POINTER_PRESSED, x, y);
        AppContext.getInstance().post(AppContext.POINTER_RELEASED, x, y);
    }

    @Test
    public void a_startShowsTheMenuWithoutDocumentButtons() throws Exception
    {
        String[] names = {"New", "Continue", "Save", "Open", "Share", "Options", "About", "Exit"};
        for (int i = 0; i < names.length; i++)
        {
            Label b = find(names[i]);
            assertTrue(b instanceof Button);
            assertNotNull(b.getImage());
            // Continue, Save and Share (indices 1, 2 and 4) must be disabled while there is no
            // document, and the rest must be enabled.
            assertEquals(names[i], !(i == 1 || i == 2 || i == 4), b.isEnabled());
        }
        find("http://app.example");
    }

    @Test
    public void b_aboutShowsTheVersionAndCloses() throws Exception
    {
        tap("About");
        waitFor(Popup.class);
        find("1.0.0 FREE");
        tap("OK");
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void c_exitAsksNoStaysYesEnds() throws Exception
    {
        tap("Exit");
        waitFor(Popup.class);
        tap("No");
        waitFor(MainMenuScreen.class);
        assertFalse(destroyed);
        tap("Exit");
        waitFor(Popup.class);
        tap("Yes");
        // Yes may end the app after the tap returns, so destroyed is polled for about five
        // seconds.
        for (int i = 0; i < 500 && !destroyed; i++)
            Thread.sleep(10);
        assertTrue(destroyed);
    }
}
