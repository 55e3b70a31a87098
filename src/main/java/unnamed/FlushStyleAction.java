package unnamed;

/**
 * The eraser button's action: opens the brush dialog on a copy of the background brush; OK applies
 * the copy through ApplyAndFlush.
 */
final class FlushStyleAction implements Action
{
    private final EditorCanvas editor;

    FlushStyleAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public void onAction(Listener event)
    {
        Brush brush = EditorCanvas.getModel(editor).getBackground();
        Brush copy = new Brush(brush);
        new BrushDialog("Eraser", copy, new ApplyAndFlush(this, brush, copy)).show();
    }

    static EditorCanvas getEditor(FlushStyleAction action)
    {
        return action.editor;
    }
}
