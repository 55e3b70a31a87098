package unnamed;

import java.io.IOException;

/**
 * The new-picture dialog: width and height, the zoom to start at, and a toggle with a path for
 * recording the drawing to a track file. OK (ResizeAction) checks the size, closes the dialog and
 * runs onCreate, which makes a new editor the menu's document and shows it. The picture starts
 * white, as an opened one does.
 */
final class EditorPanel
{
    private final MainMenuScreen menu;
    private final DialogWindow dialog;
    private final TextField widthField;
    private final TextField heightField;
    private final CheckBoxItem recordToggle;
    private final TextField pathField;
    /** Shows the zoom; its action (CommitAction) opens the zoom picker on it. */
    private final Button zoomButton;
    /** The zoom level of EditorController: 1 to 4 for 50 to 400 %. */
    private int zoomLevel;
    private final Runnable onCreate;

    EditorPanel(MainMenuScreen menu)
    {
        this.menu = menu;
        this.dialog = new DialogWindow("New picture");

        // The screen size is the first suggestion.
        widthField = numberField(AppContext.getInstance().getWidth());
        heightField = numberField(AppContext.getInstance().getHeight());
        zoomButton = new Button("");
        zoomButton.setAction(new CommitAction(this));
        setZoomLevel(2);
        recordToggle = new CheckBoxItem("Record");
        recordToggle.setAction(new NewDocumentAction(this));
        pathField = new TextField(12);

        Panel form = new Panel(new GridLayout(4, 2));
        form.addItem(new Label("Width"));
        form.addItem(widthField);
        form.addItem(new Label("Height"));
        form.addItem(heightField);
        form.addItem(new Label("Zoom"));
        form.addItem(zoomButton);
        form.addItem(recordToggle);
        form.addItem(pathField);
        dialog.addPart("Center", form);

        // OK closes the dialog itself, and only when the size is right; Cancel just closes it.
        Button ok = PointerSelectionTracker.createOkButton();
        ok.setAction(new ResizeAction(this));
        Button cancel = PointerSelectionTracker.createCancelButton(new ListItem("Cancel"));
        Panel buttons = new Panel(new FlowLayout(4));
        buttons.addItem(ok);
        buttons.addItem(cancel);
        dialog.addPart("South", buttons);

        onCreate = new Runnable()
        {
            public void run()
            {
                createDocument();
            }
        };
    }

    private static TextField numberField(int value)
    {
        TextField field = new TextField(5);
        field.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);
        field.setText(String.valueOf(value));
        return field;
    }

    final void show()
    {
        dialog.show();
    }

    /** The zoom level the new picture starts at. */
    final int getZoomLevel()
    {
        return zoomLevel;
    }

    final void setZoomLevel(int level)
    {
        zoomLevel = level;
        zoomButton.setText(EditorController.toPercent(level) + " %");
    }

    /**
     * Finishes the track of the previous picture, then makes the editor of the new one the menu's
     * document and shows it. The recording path counts only while the toggle is on.
     */
    private void createDocument()
    {
        int width = Integer.parseInt(widthField.getText());
        int height = Integer.parseInt(heightField.getText());
        String path = pathField.getText();
        if (!recordToggle.isChecked() || path.length() == 0)
        {
            path = null;
        }
        EditorCanvas previous = MainMenuScreen.getDocument(menu);
        if (previous != null)
        {
            previous.finishWriting();
        }
        try
        {
            EditorCanvas editor = new EditorCanvas(menu, width, height, 0xFFFFFF, path);
            EditorCanvas.getViewport(editor).setZoom(EditorController.toPercent(zoomLevel));
            MainMenuScreen.setDocument(menu, editor);
            editor.show();
        }
        catch (IOException e)
        {
            Popup.showError("Cannot record to " + path + ": " + e.getMessage());
        }
    }

    static CheckBoxItem getRecordToggle(EditorPanel panel)
    {
        return panel.recordToggle;
    }

    static TextField getPathField(EditorPanel panel)
    {
        return panel.pathField;
    }

    static TextField getWidthField(EditorPanel panel)
    {
        return panel.widthField;
    }

    static TextField getHeightField(EditorPanel panel)
    {
        return panel.heightField;
    }

    static DialogWindow getDialog(EditorPanel panel)
    {
        return panel.dialog;
    }

    static Runnable getOnCreate(EditorPanel panel)
    {
        return panel.onCreate;
    }
}
