package unnamed;

/**
 * Receives the error that stopped a task.
 */
public interface ErrorListener
{
    void showError(Throwable t);
}
