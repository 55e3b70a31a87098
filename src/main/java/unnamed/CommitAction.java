/*
 * Disables the controller through the static setEnabled, then asks the shared controller to
 * execute with the editor's zoom level, passing a CommitCallback built from this action and that
 * controller.
 */
package unnamed;

final class CommitAction
    implements Action
{

    CommitAction(EditorPanel editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        int i;
        EditorController controller;
        i = this.editor.getZoomLevel();
        controller = EditorController.getInstance();
        EditorController.setEnabled(false);
        controller.execute(i, new CommitCallback(this, controller));
    }

    static EditorPanel getEditor(CommitAction action)
    {
        return action.editor;
    }

    private final EditorPanel editor;
}
