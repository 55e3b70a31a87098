package unnamed;

import java.io.IOException;

/**
 * <p>A task that runs in its own thread, can be cancelled, and reports
 * progress and errors to listeners.
 *
 */
public abstract class BackgroundTask
{
    /** Progress listener to be updated. */
    private ProgressListener progressListener;

    /** Error listener triggered when an error occured. */
    private ErrorListener errorListener;

    /** If the user wanted to cancel the task. */
    private volatile boolean cancelled;

    /** The progress reported last. */
    private int lastProgress;

    /**
     * <p>The work of the task, run in the background thread.
     *
     * <p>The task must NEVER change the visual GUI by itself, this
     * should all be done via the listeners.
     *
     * @throws IOException If reading or writing data fails.
     */
    public abstract void execute() throws IOException;

    /**
     * <p>The background thread, <code>NOT-NULL</code> while the task is running.
     *
     * <p>To cancel the worker, call {@link #cancel()} which handles everything else.
     */
    private volatile Thread worker;

    /** <code>true</code>, if the job was cancelled by the user. */
    public final boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Starts the worker thread. The task can be started only once at a time.
     */
    public final void start()
    {
        // TaskRunner clears the worker when the run ends, so only a running task refuses to start.
        if (this.worker == null)
        {
            cancelled = false;
            this.worker = new Thread(new TaskRunner(this));
            this.worker.start();
        }
        else
        {
            throw new IllegalStateException("Task is already running!");
        }
    }

    /**
     * Cancels the background task if it is currently running.
     */
    public final void cancel()
    {
        // Does nothing when not running. The flag is set before the interrupt, so a woken worker
        // sees it.
        if (worker != null)
        {
            cancelled = true;
            worker.interrupt();
        }
    }

    public final void setErrorListener(final ErrorListener errorListener)
    {
        this.errorListener = errorListener;
    }

    public final void setProgressListener(final ProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    /**
     * Reports a Throwable error if there is one present.
     *
     * @param t The error that occured.
     */
    protected final void reportError(final Throwable t)
    {
        if (errorListener != null)
        {
            errorListener.showError(t);
        }
    }

    /**
     * Reports progress to the listener, if there is one present.
     *
     * <p>Stops the task with an {@link InterruptedException} if the job was cancelled
     * and the progress is below 100.
     *
     * @param progress The progress in percent.
     */
    protected final void reportProgress(final int progress)
    {
        lastProgress = progress;
        // Progress of 100 or more passes even when cancelled. Below that, an unchecked
        // InterruptedException stops the task, and TaskRunner ignores it.
        if (cancelled && progress < 100)
        {
            throw sneakyThrow(new InterruptedException());
        }
        else if (progressListener != null)
        {
            progressListener.showProgress(progress);
        }
    }

    /** The progress reported last, for ProgressReporter. */
    final int getProgress()
    {
        return lastProgress;
    }

    /**
     * Publicly report that the task is done.
     */
    protected final void reportDone()
    {
        if (progressListener != null)
        {
            progressListener.showDone(this);
        }
    }

    /**
     * Implement this if the default message "Done!" must be changed,
     * for example to the real destination path or filename that was used.
     *
     * @return String object which can be <code>null</code>.
     */
    public String getResultMessage()
    {
        // Show a constant message:
        return "Done!";
    }

    /**
     * Lets TaskRunner mark the task as stopped. The second argument is ignored and null is
     * returned.
     */
    static Thread clearWorker(final BackgroundTask task, final Thread newWorker)
    {
        task.worker = null;
        return null;
    }

    /**
     * The cast to T is unchecked and erased, so a checked exception leaves undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
