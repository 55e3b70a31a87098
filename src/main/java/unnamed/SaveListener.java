package unnamed;

/**
 * Cancel of the options screen: back to the screen that was current before it, nothing saved.
 */
final class SaveListener implements Action
{
    private final OptionsScreen owner;

    SaveListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    public final void onAction(Listener event)
    {
        OptionsScreen.getReturnScreen(owner).show();
    }
}
