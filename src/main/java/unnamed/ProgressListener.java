package unnamed;

/**
 * Receives the progress of a task in percent, and the task once it is done.
 */
public interface ProgressListener
{
    void showProgress(int percent);

    void showDone(BackgroundTask task);
}
