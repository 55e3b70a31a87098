/*
 * Cancels the controller's current task when one exists and does nothing when there is none.
 */
package unnamed;

final class CancelAction
implements Action {
    private final EditorController controller;

    CancelAction(EditorController controller) {
        this.controller = controller;
    }

    public final void onAction(Listener event) {
        if (EditorController.getTask(this.controller) != null) {
            EditorController.getTask(this.controller).cancel();
        }
    }
}
