package unnamed;

/** Refreshes the view of the owning screen. */
final class OwnerActionHandler implements ActionHandler
{
    /** The target to update. */
    private final EditorScreen owner;

    OwnerActionHandler(final EditorScreen owner)
    {
        this.owner = owner;
    }

    /**
     * The event is ignored; every action refreshes the view of the owner.
     */
    public final void onAction(final UiEvent command)
    {
        EditorScreen.getView(owner).refresh();
    }
}
