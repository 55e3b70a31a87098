package unnamed;

final class ResizeAction
    implements Action
{

    ResizeAction(EditorPanel editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        try
        {
            int i = Integer.parseInt(EditorPanel.getWidthField(editor).getText());
            int j = Integer.parseInt(EditorPanel.getHeightField(editor).getText());
            // Accepts 50..1000 on each side. NumberFormatException is an IllegalArgumentException,
            // so non-numeric input reaches the same handler.
            if(i < 50 || j < 50 || i > 1000 || j > 1000)
                throw new IllegalArgumentException("Dimensions must be: from 50 to 1000");
            EditorPanel.getDialog(editor).close();
            EditorPanel.getOnResize(editor).run();
            return;
        }
        catch(IllegalArgumentException iae)
        {
            iae.printStackTrace();

            // Consumes the event so the dialog stays open while the error is shown.
            event.consume();
            Popup.showError(iae.getMessage());
            return;
        }
    }

    private final EditorPanel editor;
}
