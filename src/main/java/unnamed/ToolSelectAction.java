package unnamed;

/**
 * Selects the tapped tool button, which makes its tool the one the pointer uses.
 */
final class ToolSelectAction implements Action
{
    private final EditorCanvas editor;

    ToolSelectAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        EditorCanvas.applySelection(editor, (IconButton) event.getSource());
        editor.repaint();
    }
}
