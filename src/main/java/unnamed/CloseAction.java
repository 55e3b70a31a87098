package unnamed;

/**
 * Continue on the main menu: shows the editor of the current picture again.
 */
final class CloseAction implements Action
{
    private final MainMenuScreen menu;

    CloseAction(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onAction(Listener event)
    {
        EditorCanvas document = MainMenuScreen.getDocument(menu);
        if (document != null)
        {
            document.show();
        }
    }
}
