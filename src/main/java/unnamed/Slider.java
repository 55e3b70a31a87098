package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A horizontal slider over the values 0 to its maximum. A tap or drag moves the knob under the
 * pointer, left and right keys move it by one; each change fires its actions with the slider as
 * the event source.
 */
public class Slider extends Item
{
    private static final int KNOB = 10;

    private final int maximum;
    private int value;
    private final ListenerList listeners = new ListenerList();

    public Slider(int maximum, int value)
    {
        this.maximum = maximum;
        this.value = value;
        setStyleName("Slider");
        setFocusable(true);
        setPreferredWidth(AppContext.getInstance().getWidth() / 2);
        setPreferredHeight(KNOB + 8);
    }

    public final int getValue()
    {
        return value;
    }

    public final int getMaximum()
    {
        return maximum;
    }

    /** Sets the value, kept within 0 and the maximum, without firing the actions. */
    public final void setValue(int value)
    {
        this.value = ProgressReporter.clamp(value, 0, maximum);
        repaint();
    }

    public final void setAction(Action action)
    {
        listeners.add(action);
    }

    private void change(int newValue)
    {
        newValue = ProgressReporter.clamp(newValue, 0, maximum);
        if (newValue != value)
        {
            setValue(newValue);
            listeners.fire(new Listener(this));
        }
    }

    /** The value under the x offset from the slider's left edge. */
    private int valueAt(int relX)
    {
        int track = getWidth() - KNOB;
        return track <= 0 ? 0 : ((relX - KNOB / 2) * maximum + track / 2) / track;
    }

    protected final boolean isSelectable()
    {
        return true;
    }

    public final void onPointerPress(int relX, int relY)
    {
        change(valueAt(relX));
    }

    public final void onPointerDrag(int[] x, int[] y)
    {
        change(valueAt(x[0] - getAbsoluteX()));
    }

    public final void onKeyPress(int keyCode)
    {
        int action = AppContext.getInstance().getGameAction(keyCode);
        if (action == Canvas.LEFT)
        {
            change(value - 1);
        }
        else if (action == Canvas.RIGHT)
        {
            change(value + 1);
        }
    }

    public void paint(Surface g)
    {
        int track = getWidth() - KNOB;
        int mid = getY() + getHeight() / 2;
        int knobX = getX() + (maximum == 0 ? 0 : value * track / maximum);
        g.setColor(0x808080);
        g.fillRect(getX() + KNOB / 2, mid - 1, track, 3);
        g.setColor(hasFocus() ? 0x3050C0 : 0x404040);
        g.fillRect(knobX, mid - KNOB / 2 - 2, KNOB, KNOB + 4);
    }
}
