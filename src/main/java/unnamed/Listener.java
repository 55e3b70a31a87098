package unnamed;

/**
 * An action event: its source, and whether a handler consumed it.
 */
public class Listener
{
    private final Object source;
    private boolean consumed;

    public Listener(Object source)
    {
        this.source = source;
    }

    public final Object getSource()
    {
        return source;
    }

    public final void consume()
    {
        consumed = true;
    }

    public final boolean isConsumed()
    {
        return consumed;
    }
}
