package unnamed;

/**
 * The cancel button of SendDialog: goes back without sending.
 */
final class SendListener implements Action
{
    private final SendDialog dialog;

    SendListener(SendDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onAction(Listener event)
    {
        SendDialog.getMmsForm(dialog).close();
    }
}
