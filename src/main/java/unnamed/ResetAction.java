package unnamed;

/**
 * Action for a button that resets the dialog values.
 */
final class ResetAction implements Action
{
    /** The target to reset. */
    private final ColorDialog owner;

    ResetAction(final ColorDialog owner)
    {
        this.owner = owner;
    }

    /**
     * The model is reset before the refresh, so the dialog shows the new values.
     */
    public final void onAction(final Listener event)
    {
        // Reset values:
        ColorDialog.getColorModel(owner).reset();
        owner.refresh();
    }
}
