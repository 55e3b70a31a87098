package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * A full screen form: an optional title over its items, the focus, and the key and pointer
 * events of the display while it is current.
 */
public class Screen extends Panel
{
    private String title;
    private Item focused;
    private Item pressed;
    private final Vector animated = new Vector(1);

    public Screen()
    {
        this(null);
    }

    public Screen(String title)
    {
        super(new BorderLayoutManager());
        this.title = title;
        setStyleName("Screen");
    }

    public void setTitle(String title)
    {
        this.title = title;
        repaint();
    }

    public final void addPart(String edge, Item item)
    {
        add(edge, item);
    }

    /**
     * Makes this screen current. Nothing is shown before the toolkit is started.
     */
    public void show()
    {
        AppContext.getInstance().setCurrent(this);
    }

    /**
     * Called on the event thread as the screen becomes current: lays it out for the screen size.
     */
    protected void onShow()
    {
        setX(0);
        setY(0);
        setWidth(AppContext.getInstance().getWidth());
        setHeight(AppContext.getInstance().getHeight());
        relayout();
        refreshState();
        if (focused == null)
        {
            Vector v = new Vector();
            collectFocusable(v);
            if (!v.isEmpty())
            {
                setFocused((Item) v.elementAt(0));
            }
        }
    }

    /** The height of the title strip. */
    final int getTitleHeight()
    {
        return title == null ? 0 : ImageRef.getEmpty().getHeight() + 4;
    }

    void registerAnimated(Item item)
    {
        if (!animated.contains(item))
        {
            animated.addElement(item);
        }
    }

    /** Runs a command of a button on this screen; a dialog closes with it. */
    void executeItem(ListItem item)
    {
    }

    final void setFocused(Item item)
    {
        if (focused == item)
        {
            return;
        }
        if (focused != null)
        {
            focused.setFocused(false);
        }
        focused = item;
        if (item != null)
        {
            item.setFocused(true);
        }
    }

    final void releasePointer(Item item)
    {
        if (pressed == item)
        {
            pressed = null;
        }
    }

    final void paintScreen(Surface g)
    {
        paintComponent(g);
        if (title != null)
        {
            int th = getTitleHeight();
            g.setColor(0x303060);
            g.fillRect(0, 0, getWidth(), th);
            g.setColor(0xFFFFFF);
            g.setFont(ImageRef.getEmpty());
            g.drawString(title, 4, 2);
        }
    }

    public void handlePress(int x, int y)
    {
        pressed = itemAt(x, y);
        if (pressed != null)
        {
            pressed.onPointerPress(x - pressed.getAbsoluteX(), y - pressed.getAbsoluteY());
        }
    }

    public void handleDrag(int x, int y)
    {
        if (pressed != null)
        {
            pressed.onPointerDrag(new int[] {x}, new int[] {y});
        }
    }

    public void handleRelease(int x, int y)
    {
        Item item = pressed;
        pressed = null;
        if (item != null)
        {
            if (item.contains(x, y))
            {
                item.onPointerRelease(x, y);
            }
            else
            {
                item.onPointerReleaseOutside(new int[] {x}, new int[] {y});
            }
        }
    }

    /**
     * Up and left move the focus back, down and right on; other keys go to the focused item.
     */
    void keyPressed(int keyCode)
    {
        int action = AppContext.getInstance().getGameAction(keyCode);
        if (action == Canvas.UP || action == Canvas.LEFT || action == Canvas.RIGHT || action == Canvas.DOWN)
        {
            Vector v = new Vector();
            collectFocusable(v);
            if (!v.isEmpty())
            {
                int i = v.indexOf(focused);
                boolean back = action == Canvas.UP || action == Canvas.LEFT;
                i = back ? (i <= 0 ? v.size() - 1 : i - 1) : (i + 1) % v.size();
                setKeyNavigation(true);
                setFocused((Item) v.elementAt(i));
            }
        }
        else if (focused != null)
        {
            focused.onKeyPress(keyCode);
        }
    }

    void keyReleased(int keyCode)
    {
        if (focused != null)
        {
            focused.onKeyRelease(keyCode);
        }
    }

    public void relayout()
    {
        int th = getTitleHeight();
        setHeight(getHeight() - th);
        super.relayout();
        setHeight(getHeight() + th);
        for (int i = 0; i < getComponentCount(); i++)
        {
            getComponentAt(i).setY(getComponentAt(i).getY() + th);
        }
    }
}
