package unnamed;

/**
 * The form of an upload: login, password, the picture's title, a comment, its format and the
 * quality. OK closes it and runs the callback; Cancel only closes it. The subclasses differ in
 * what the login is.
 */
abstract class Parser extends DialogWindow
{
    final TextField login = new TextField(20);
    final TextField password = new TextField(20);
    final TextField title = new TextField(20);
    final TextField comment = new TextField(20);
    final TextField quality = new TextField(3);
    private final ImageChooser format = new ImageChooser(false);
    Callback callback;

    /**
     * loginConstraint is the TextField input constraint of the login (0 any text, 1 e-mail).
     */
    Parser(String loginLabel, int loginConstraint)
    {
        login.setConstraint(loginConstraint);
        title.setText("Painting");
        quality.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);
        quality.setText("80");

        Panel panel = new Panel(new GridLayout(6, 2));
        addRow(panel, loginLabel, login);
        addRow(panel, "Password:", password);
        addRow(panel, "Title:", title);
        addRow(panel, "Comment:", comment);
        GridSettings gs = GridLayout.createConstraints();
        gs.setSpan(2);
        panel.add(gs, format.getView());
        addRow(panel, "Quality:", quality);

        Panel buttons = new Panel(new FlowLayout(4));
        Button ok = PointerSelectionTracker.createOkButton();
        ok.setAction(new Action()
        {
            public void onAction(Listener event)
            {
                close();
                callback.run();
            }
        });
        Button cancel = PointerSelectionTracker.createCancelButton();
        cancel.setAction(new Action()
        {
            public void onAction(Listener event)
            {
                close();
            }
        });
        buttons.addItem(ok);
        buttons.addItem(cancel);
        addPart("Center", panel);
        addPart("South", buttons);
    }

    private static void addRow(Panel panel, String label, TextField field)
    {
        panel.add(GridLayout.createConstraints(), new Label(label));
        panel.add(GridLayout.createConstraints(), field);
    }

    /**
     * Shows the factory's form under the caption, with the login pre-filled from the factory; its
     * OK runs an UploadCommand.
     */
    static void open(ContextFactory factory, String caption)
    {
        Parser form = factory.createForm();
        form.setTitle(caption);
        form.login.setText(factory.getSavedLogin());
        form.callback = new UploadCommand(factory, form);
        form.show();
    }

    public final String getLogin()
    {
        return login.getText();
    }

    public final String getPassword()
    {
        return password.getText();
    }

    public final String getTitle()
    {
        return title.getText();
    }

    public final Photo getPhoto()
    {
        return format.getPhoto();
    }

    /** The quality field as a number; 80 when it is empty. */
    public final int getQuality()
    {
        return (int) MultipartHttpRequest.parseLongOrDefault(quality.getText(), 80);
    }

    public final String getComment()
    {
        return comment.getText();
    }
}
