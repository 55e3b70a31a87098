package unnamed;

/**
 * New on the main menu: shows the new-picture dialog.
 */
final class OpenDialogAction implements Action
{
    private final MainMenuScreen menu;

    OpenDialogAction(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onAction(Listener event)
    {
        new EditorPanel(menu).show();
    }
}
