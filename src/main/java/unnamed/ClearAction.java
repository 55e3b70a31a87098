package unnamed;

/**
 * Action for a button that clears the dialog values.
 */
final class ClearAction implements Action
{
    /** The target to clear. */
    private final ColorDialog owner;

    ClearAction(final ColorDialog owner)
    {
        this.owner = owner;
    }

    /**
     * The model is cleared before the refresh, so the dialog shows the new values.
     */
    public final void onAction(final Listener event)
    {
        // Clear values:
        ColorDialog.getColorModel(owner).clear();
        owner.refresh();
    }
}
