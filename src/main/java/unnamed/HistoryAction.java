package unnamed;

/**
 * The zoom button's action: opens the zoom picker at the viewport's zoom; OK sets the zoom picked
 * through DeferredSetter, to which this action is the source of the zoom.
 */
final class HistoryAction implements Action, ValueSource
{
    private final EditorCanvas editor;

    HistoryAction(EditorCanvas editor)
    {
        this.editor = editor;
    }

    public void onAction(Listener event)
    {
        int level = 1;
        while (level < EditorController.Level.MAX
                && EditorController.toPercent(level) < EditorCanvas.getViewport(editor).getZoom())
        {
            level++;
        }
        EditorController.setEnabled(true);
        EditorController.getInstance().execute(level, new DeferredSetter(this, this));
    }

    /** The zoom picked, in percent. */
    public int getValue()
    {
        return EditorController.toPercent(EditorController.getLevel(EditorController.getInstance()).getValue());
    }

    static EditorCanvas getEditor(HistoryAction action)
    {
        return action.editor;
    }
}
