package unnamed;

/**
 * The brush button's action: opens the brush dialog on a copy of the foreground brush; OK applies
 * the copy through ApplyAndCommit.
 */
final class CommitStyleAction implements Action
{
    private final EditorCanvas editor;

    CommitStyleAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public void onAction(Listener event)
    {
        Brush brush = EditorCanvas.getModel(editor).getForeground();
        Brush copy = new Brush(brush);
        new BrushDialog("Brush", copy, new ApplyAndCommit(this, brush, copy)).show();
    }

    static EditorCanvas getEditor(CommitStyleAction action)
    {
        return action.editor;
    }
}
