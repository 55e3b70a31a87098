package unnamed;

/**
 * The redo button: paints the last undone stroke or fill again. A track being recorded gets its
 * end marker while there is still something to redo.
 */
final class RefreshAction implements Action
{
    private final EditorCanvas editor;

    RefreshAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        EditorCanvas.getModel(editor).addLastFrame();
        EditHistory.getInstance().redo();
        editor.updateCommands();
        editor.repaint();
    }
}
