/*
 * Copies the controller's current level value into the label's border thickness and repaints the
 * label so the new thickness shows.
 */
package unnamed;

final class SizeSliderAction
    implements Action
{

    SizeSliderAction(EditorController controller, Label view)
    {
        this.controller = controller;
        this.view = view;
    }

    public final void onAction(Listener event)
    {
        int i = EditorController.getLevel(controller).getValue();
        view.getBorder().setThickness(i);
        view.repaint();
    }

    private final EditorController controller;
    private final Label view;
}
