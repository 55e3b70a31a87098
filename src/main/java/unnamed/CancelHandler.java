package unnamed;

/**
 * Cancels the task of a progress dialog and closes the dialog.
 */
final class CancelHandler implements Action
{
    private final ProgressDialog dialog;
    private final BackgroundTask task;

    CancelHandler(final ProgressDialog dialog, final BackgroundTask task)
    {
        this.dialog = dialog;
        this.task = task;
    }

    public final void onAction(final Listener event)
    {
        task.cancel();
        ProgressDialog.getPanel(dialog).close();
        event.consume();
    }
}
