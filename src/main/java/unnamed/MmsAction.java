/*
 * Button action that opens the send dialog of the MmsSender it was created with.
 */
package unnamed;

/**
 * Opens the MMS dialog of a sender.
 */
final class MmsAction implements Action
{
    private final MmsSender sender;

    private MmsAction(MmsSender sender)
    {
        this.sender = sender;
    }

    static Action create(MmsSender sender)
    {
        return new MmsAction(sender);
    }

    public final void onAction(Listener event)
    {
        sender.show();
    }
}
