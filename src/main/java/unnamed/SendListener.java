package unnamed;

/**
 * The send button of SendDialog: without a phone number it says so and the dialog stays;
 * otherwise the dialog closes and its callback runs.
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
        // Consumed either way: the dialog is closed here, before the callback shows its progress.
        event.consume();
        if (dialog.getPhone().trim().length() == 0)
        {
            Popup.showMessage("Please enter a phone number.");
            return;
        }
        SendDialog.getMmsForm(dialog).close();
        SendDialog.getCallback(dialog).run();
    }
}
