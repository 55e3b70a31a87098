package unnamed;

/**
 * The colour button's action: opens the colour dialog on the foreground colour and its alpha; OK
 * sets them through DeferredRemove.
 */
final class StartRecordingAction implements Action
{
    private final EditorCanvas owner;

    StartRecordingAction(EditorCanvas owner)
    {
        this.owner = owner;
    }

    public void onAction(Listener event)
    {
        MovieRecorder model = EditorCanvas.getModel(owner);
        ColorDialog.Model colour = new ColorDialog.Model(model.getForegroundRgb(), model.getForegroundAlpha());
        new ColorDialog(colour, new DeferredRemove(this, colour)).show();
    }

    static EditorCanvas getOwner(StartRecordingAction action)
    {
        return action.owner;
    }
}
