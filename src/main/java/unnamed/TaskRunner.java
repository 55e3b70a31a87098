package unnamed;

/**
 * <p>Task runner for background tasks.
 *
 */
final class TaskRunner implements Runnable
{
    /**
     * The reference to the {@link BackgroundTask} calling this runner so that this runner can clear
     * the task when finished.
     */
    private final BackgroundTask task;

    TaskRunner(final BackgroundTask task)
    {
        this.task = task;
    }

    /**
     * Runs in the worker thread. The first reportProgress(0) throws at once if the task was
     * cancelled before it ran. The worker is cleared in every case, so the task counts as stopped
     * afterwards.
     */
    public final void run()
    {
        try
        {
            // Set the progress to Zero and start:
            task.reportProgress(0);
            task.execute();

            // Report completion unless the task was cancelled:
            if (!task.isCancelled())
            {
                task.reportDone();
            }
        }
        catch (final Throwable t)
        {
            // A cancelled task stops with an InterruptedException, which is ignored;
            // any other problem is passed to the listener:
            if (!(t instanceof InterruptedException))
            {
                // Errors go to the error listener and reportDone is skipped.
                task.reportError(t);
            }
        }

        // Mark the task as no longer running:
        BackgroundTask.clearWorker(task, null);
    }
}
