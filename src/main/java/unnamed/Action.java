package unnamed;

/**
 * Handles an action event of a button, a command or a slider.
 */
public interface Action
{
    void onAction(Listener event);
}
