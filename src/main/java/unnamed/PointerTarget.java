package unnamed;

/**
 * Takes the pointer events of a screen; presses outside the drawable area go to its items.
 */
public interface PointerTarget
{
    boolean isDrawable(int x, int y);

    void handlePress(int x, int y);

    void handleDrag(int x, int y);

    void handleRelease(int x, int y);
}
