package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The display of the toolkit: the current screen, the screen size, and the event thread that
 * runs every key, pointer and paint event and every registered task, one at a time.
 */
public final class AppContext implements Runnable
{
    static final int KEY_PRESSED = 1;
    static final int KEY_RELEASED = 2;
    static final int POINTER_PRESSED = 3;
    static final int POINTER_DRAGGED = 4;
    static final int POINTER_RELEASED = 5;
    static final int SIZE_CHANGED = 6;

    private static AppContext instance;

    private GraphicsBackend backend;
    private Screen current;
    private Thread eventThread;
    private final Vector queue = new Vector();
    private boolean repaintPending;
    private int frameRate = 10;
    private int logLevel;
    private boolean keyNavigation = true;

    private AppContext()
    {
    }

    /**
     * Makes the backend, shows its canvas and starts the event thread; later calls do nothing.
     */
    public static void init(MIDlet midlet)
    {
        if (instance != null)
        {
            return;
        }
        instance = new AppContext();
        instance.backend = ComponentFactory.create();
        instance.backend.init(midlet);
        instance.eventThread = new Thread(instance);
        instance.eventThread.start();
    }

    public static AppContext getInstance()
    {
        return instance;
    }

    public GraphicsBackend getBackend()
    {
        return backend;
    }

    public int getWidth()
    {
        return backend.getWidth();
    }

    public int getHeight()
    {
        return backend.getHeight();
    }

    public Screen getCurrentScreen()
    {
        return current;
    }

    /**
     * How often a second the event thread wakes up when there is nothing to do.
     */
    public void setFrameRate(int frameRate)
    {
        this.frameRate = frameRate;
    }

    public void setLogLevel(int level)
    {
        this.logLevel = level;
    }

    public int getLogLevel()
    {
        return logLevel;
    }

    int getGameAction(int keyCode)
    {
        return backend.getGameAction(keyCode);
    }

    void setKeyNavigation(boolean on)
    {
        keyNavigation = on;
    }

    /** Focus is painted only while the keys are used to move it. */
    boolean isKeyNavigation()
    {
        return keyNavigation;
    }

    void vibrate(int duration)
    {
        backend.vibrate(duration);
    }

    public boolean isEventThread()
    {
        return Thread.currentThread() == eventThread;
    }

    /**
     * Runs the task on the event thread after the events already waiting.
     */
    public void callSerially(Runnable task)
    {
        enqueue(task);
    }

    void post(int type, int a, int b)
    {
        enqueue(new int[] {type, a, b});
    }

    private void enqueue(Object event)
    {
        synchronized (queue)
        {
            queue.addElement(event);
            queue.notify();
        }
    }

    /**
     * Makes the screen current and paints it; off the event thread this happens on it.
     */
    void setCurrent(final Screen screen)
    {
        if (!isEventThread())
        {
            callSerially(new Runnable()
            {
                public void run()
                {
                    setCurrent(screen);
                }
            });
            return;
        }
        current = screen;
        screen.onShow();
        repaint();
    }

    void repaint()
    {
        synchronized (queue)
        {
            repaintPending = true;
            queue.notify();
        }
    }

    public void run()
    {
        while (true)
        {
            processEvent();
        }
    }

    /**
     * Waits for one event or task and handles it, then paints if a repaint was asked for. A modal
     * dialog calls this in a loop until it closes.
     */
    void processEvent()
    {
        Object event = null;
        boolean paint;
        synchronized (queue)
        {
            if (queue.isEmpty() && !repaintPending)
            {
                try
                {
                    queue.wait(1000 / Math.max(1, frameRate));
                }
                catch (InterruptedException e)
                {
                }
            }
            if (!queue.isEmpty())
            {
                event = queue.elementAt(0);
                queue.removeElementAt(0);
            }
            paint = repaintPending && queue.isEmpty();
            if (paint)
            {
                repaintPending = false;
            }
        }
        try
        {
            if (event instanceof Runnable)
            {
                ((Runnable) event).run();
            }
            else if (event != null)
            {
                dispatch((int[]) event);
            }
            if (paint && current != null)
            {
                backend.flush(current);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    private void dispatch(int[] event)
    {
        Screen screen = current;
        if (screen == null)
        {
            return;
        }
        switch (event[0])
        {
            case KEY_PRESSED:
                screen.keyPressed(event[1]);
                break;
            case KEY_RELEASED:
                screen.keyReleased(event[1]);
                break;
            case POINTER_PRESSED:
                screen.handlePress(event[1], event[2]);
                break;
            case POINTER_DRAGGED:
                screen.handleDrag(event[1], event[2]);
                break;
            case POINTER_RELEASED:
                screen.handleRelease(event[1], event[2]);
                break;
            default:
                screen.relayout();
                repaint();
                break;
        }
    }

    /**
     * Runs the event loop until the condition is met: on the event thread by handling events,
     * elsewhere by waiting.
     */
    void waitFor(Condition condition)
    {
        while (!condition.isMet())
        {
            if (isEventThread())
            {
                processEvent();
            }
            else
            {
                synchronized (condition)
                {
                    try
                    {
                        condition.wait(100);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
    }

    interface Condition
    {
        boolean isMet();
    }
}
