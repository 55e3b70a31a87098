package unnamed;

/**
 * Closes a progress dialog once its task has ended.
 */
final class CloseHandler implements Action
{
    private final ProgressDialog dialog;

    CloseHandler(final ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onAction(final Listener event)
    {
        ProgressDialog.getPanel(dialog).close();
    }
}
