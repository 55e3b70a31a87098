package unnamed;

/** Refreshes the view of the owning screen. */
final class OwnerActionHandler implements Action
{
    /** The target to update. */
    private final EditorCanvas owner;

    OwnerActionHandler(final EditorCanvas owner)
    {
        this.owner = owner;
    }

    /**
     * The event is ignored; every action refreshes the view of the owner.
     */
    public final void onAction(final Listener event)
    {
        owner.refreshView();
    }
}
