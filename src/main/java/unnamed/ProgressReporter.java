package unnamed;

/**
 * Passes an encoder's progress of 0 to 100 on to a task as a part of the task's own progress: from
 * the value the task reported last up to end. Also holds small number helpers.
 */
public final class ProgressReporter implements ProgressListener
{
    private final BackgroundTask task;
    private final int start;
    private final int end;

    public ProgressReporter(BackgroundTask task, int end)
    {
        this.task = task;
        this.start = task.getProgress();
        this.end = end;
    }

    /**
     * Example: start 20, end 80 and 50 percent give 50.
     */
    public final void showProgress(int percent)
    {
        this.task.reportProgress(this.start + (this.end - this.start) * percent / 100);
    }

    public final void showDone(BackgroundTask task)
    {
    }

    public static int clamp(int v, int min, int max)
    {
        if (v < min)
        {
            return min;
        }
        if (v > max)
        {
            return max;
        }
        return v;
    }

    /**
     * The nearest int; halves round up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public static int round(double v)
    {
        return (int) Math.floor(v + 0.5);
    }
}
