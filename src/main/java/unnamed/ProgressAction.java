/*
 * Sets the controller's level to the slider's value as a fraction of its maximum, for example 30
 * of 120 gives 0.25.
 */
package unnamed;

final class ProgressAction
    implements Action
{

    ProgressAction(EditorController controller)
    {
        this.controller = controller;
    }

    public final void onAction(Listener event)
    {
        Slider slider = (Slider)event.getSource();
        EditorController.getLevel(controller).setFraction((double)slider.getValue() / slider.getMaximum());
    }

    private final EditorController controller;
}
