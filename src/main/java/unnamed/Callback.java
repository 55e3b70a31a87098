package unnamed;

/**
 * What a dialog runs when it is confirmed.
 */
public interface Callback
{
    void run();
}
