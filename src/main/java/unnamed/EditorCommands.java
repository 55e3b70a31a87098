package unnamed;

/**
 * Runs on the event thread after the editor is shown: brings the undo and redo buttons up to
 * what the history can do now.
 */
final class EditorCommands implements Runnable
{
    private final EditorCanvas editor;

    EditorCommands(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public final void run()
    {
        editor.updateCommands();
    }
}
