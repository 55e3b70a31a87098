package unnamed;

/**
 * <p>A part that can be started and stopped.
 */
public abstract class Lifecycle
{
    public abstract void start();

    public abstract void stop();

    /**
     * Index 0 unless a subclass overrides it.
     */
    public int getIndex()
    {
        return 0;
    }
}
