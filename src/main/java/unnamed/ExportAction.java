/*
 * Opens the shared color chooser on the dialog's current color and passes it a callback that holds
 * this action and the chooser.
 */
package unnamed;

final class ExportAction implements Action
{
    private final ColorDialog owner;

    ExportAction(final ColorDialog owner)
    {
        this.owner = owner;
    }

    public final void onAction(final Listener event)
    {
        // Open the chooser with the current color:
        final int col = ColorDialog.getColorModel(owner).getColor();
        final ColorChooser det = ColorChooser.getInstance();

        ColorChooser.setEnabled(true);
        det.pick(col, new ChooserCallback(this, det));
    }

    /**
     * Static accessor for the dialog this action works on.
     */
    static ColorDialog getOwner(final ExportAction action)
    {
        return action.owner;
    }
}
