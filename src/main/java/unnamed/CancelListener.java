package unnamed;

/**
 * The cancel button of SendDialog: goes back without sending.
 */
final class CancelListener implements Action
{
    private final SendDialog dialog;

    CancelListener(SendDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onAction(Listener event)
    {
        SendDialog.getMmsForm(dialog).close();
    }
}
