package unnamed;

/**
 * The Options button of the main menu: shows a new options screen, filled from the licence
 * record.
 */
final class OptionsAction implements Action
{
    OptionsAction(MainMenuScreen owner)
    {
    }

    public final void onAction(Listener event)
    {
        new OptionsScreen().show();
    }
}
