package unnamed;

/**
 * Opens an image file the user chooses in a new editor, which becomes the menu's document. A
 * file that is no image shows an error and leaves the menu as it was.
 */
final class OpenAction implements Action
{
    private final MainMenuScreen menu;

    OpenAction(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onAction(Listener event)
    {
        String path = FileChooser.chooseOpenFile();
        if (path == null)
        {
            return;
        }
        EditorCanvas editor;
        try
        {
            // The deserializer takes no resources from a theme archive.
            Image image = (Image) ViewportController.readFile(path, new ResourceDeserializer(null));
            editor = new EditorCanvas(menu, image);
        }
        catch (Throwable t)
        {
            // The image decoder refuses data that is no image with an IllegalArgumentException.
            Popup.showError("Can't open " + ViewportController.fileNameOf(path) + ": "
                    + (t instanceof IllegalArgumentException ? "not an image" : t.toString()));
            return;
        }
        // The track of the picture left behind is completed.
        if (MainMenuScreen.getDocument(menu) != null)
        {
            MainMenuScreen.getDocument(menu).finishWriting();
        }
        MainMenuScreen.setDocument(menu, editor);
        MainMenuScreen.setFileName(menu, ViewportController.fileNameOf(path));
        MainMenuScreen.callEnableDocumentButtons(menu);
        editor.show();
    }
}
