package unnamed;

/**
 * Saves the menu's picture as a PNG file the user chooses, showing the progress.
 */
final class SaveAction implements Action
{
    /** PNG is lossless, so the quality is the highest. */
    private static final int QUALITY = 100;

    private final MainMenuScreen menu;

    SaveAction(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onAction(Listener event)
    {
        String suggested = ViewportController.withExtension(MainMenuScreen.getFileName(menu), Photo.PNG.getFormatName());
        String path = FileChooser.chooseSaveFile(suggested);
        if (path == null)
        {
            return;
        }
        MainMenuScreen.setFileName(menu, ViewportController.fileNameOf(path));
        PngSaveTask task = new PngSaveTask(MainMenuScreen.getDocument(menu), path, Photo.PNG, QUALITY);
        ProgressDialog.show(task);
        task.start();
    }
}
