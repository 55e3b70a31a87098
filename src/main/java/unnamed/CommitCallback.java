package unnamed;

/**
 * Hands the zoom level picked back to the new-picture dialog.
 */
final class CommitCallback implements Callback
{
    private final CommitAction action;
    private final EditorController controller;

    CommitCallback(CommitAction action, EditorController controller)
    {
        this.action = action;
        this.controller = controller;
    }

    public void run()
    {
        CommitAction.getEditor(action).setZoomLevel(EditorController.getLevel(controller).getValue());
    }
}
