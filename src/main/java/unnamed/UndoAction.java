package unnamed;

/**
 * The undo button: takes back the last stroke or fill. A track being recorded gets its start
 * marker while there is still something to undo.
 */
final class UndoAction implements Action
{
    private final EditorCanvas editor;

    UndoAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        EditorCanvas.getModel(editor).addFrame();
        EditHistory.getInstance().undo();
        editor.updateCommands();
        editor.repaint();
    }
}
