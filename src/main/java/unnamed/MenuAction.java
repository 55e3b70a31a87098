package unnamed;

/**
 * The menu button: shows the main menu again; the picture stays for Continue. A track being
 * recorded is flushed, so the file holds what was drawn so far.
 */
final class MenuAction implements Action
{
    private final EditorCanvas editor;

    MenuAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        EditorCanvas.getModel(editor).flushWriter();
        EditorCanvas.getParentPanel(editor).show();
    }
}
