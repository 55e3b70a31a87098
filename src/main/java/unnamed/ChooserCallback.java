package unnamed;

/**
 * Hands the colour picked in the chooser back to the colour dialog that opened it.
 */
final class ChooserCallback implements Callback
{
    private final ExportAction action;
    private final ColorChooser chooser;

    ChooserCallback(ExportAction action, ColorChooser chooser)
    {
        this.action = action;
        this.chooser = chooser;
    }

    public void run()
    {
        ColorDialog dialog = ExportAction.getOwner(action);
        ColorDialog.getColorModel(dialog).setColor(chooser.getColor());
        dialog.refresh();
    }
}
