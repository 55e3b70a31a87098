/*
 * Checks the width and height typed in the editor. When both lie from 50 to 1000, it closes the
 * dialog and runs the editor's create callback. Otherwise it consumes the event and shows the
 * message in an error popup.
 */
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
            // Non-numeric text throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it reaches the same catch with the parser's own
            // message.
            int width = Integer.parseInt(EditorPanel.getWidthField(editor).getText());
            int height = Integer.parseInt(EditorPanel.getHeightField(editor).getText());
            if(width < 50 || height < 50 || width > 1000 || height > 1000)
                throw new IllegalArgumentException("Dimensions must be: from 50 to 1000");
            EditorPanel.getDialog(editor).close();
            EditorPanel.getOnCreate(editor).run();
            return;
        }
        catch(IllegalArgumentException iae)
        {
            iae.printStackTrace();

            event.consume();
            Popup.showError(iae.getMessage());
            return;
        }
    }

    private final EditorPanel editor;
}
