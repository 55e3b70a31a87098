package unnamed;

/**
 * Hands the renderer to the task runner of the owner.
 */
final class RenderTask implements Runnable
{
    RenderTask(TaskHost owner, Listener renderer)
    {
        this.owner = owner;
        this.renderer = renderer;
    }

    @Override
    public final void run()
    {
        // The runner is looked up again for the owner's context on every run.
        TaskRunner worker = TaskRunner.forContext(TaskHost.getContext(owner));
        worker.start(renderer);
    }

    private final Listener renderer;
    private final TaskHost owner;
}
