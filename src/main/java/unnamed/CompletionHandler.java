package unnamed;

/**
 * Runs the completion action of a progress dialog. It consumes the event, so the closing dialog
 * does not bring its old screen back over what the action showed.
 */
final class CompletionHandler implements Action
{
    private final ProgressDialog dialog;

    CompletionHandler(final ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onAction(final Listener event)
    {
        ProgressDialog.getOnComplete(dialog).onAction(event);
        event.consume();
    }
}
