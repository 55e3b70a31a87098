/*
 * Builds the "Send as MMS" dialog once and reuses it: getInstance creates it on the first call, so
 * text typed into the fields persists between shows. Getters expose the entered phone, subject,
 * size index and photo. The static accessors let the listener classes reach the fields, the window
 * and the current callback.
 */
package unnamed;

public final class SendDialog {
    private static SendDialog instance;
    private TextField phoneField;
    private TextField subjectField;
    private DialogWindow mmsForm;

    private ImageChooser imageChooser;
    private Callback callback;
    private Button sendButton;
    private ListItem okItem;

    private SendDialog() {
        mmsForm = new DialogWindow("Send as MMS");
      mmsForm.setLayout(new BorderLayoutManager());
      Panel panel = new Panel();
      // Four rows of three cells: the phone label, field and address-book button; the subject
      // label and a field spanning two cells; the image chooser across all three; and the button
      // row across all three.
      panel.setLayout(new GridLayout(4, 3));

      panel.add(GridLayout.createConstraints(), new Label("Phone:"));
        phoneField = new TextField();
        phoneField.setConstraint(javax.microedition.lcdui.TextField.PHONENUMBER);
        // Sized from half the screen width, fixed when the dialog is first built.
        phoneField.setSize(AppContext.getInstance().getWidth() / 2);
        panel.add(GridLayout.createConstraints(), phoneField);

        Button addressBook = new Button(ImageCache.load("/book.png"));
        // One Style object is shared by the normal, focused and pressed states, so the
        // padding set below applies to all three.
        Style layout = addressBook.getStyle();
        addressBook.setUnselectedStyle(layout);
        addressBook.setSelectedStyle(layout);
        addressBook.setPressedStyle(layout);
        addressBook.setStyleName(" ");
        addressBook.getStyle().setPadding(1, 1, 1, 1);
        // Not focusable, so key navigation skips it.
        addressBook.setFocusable(false);
        addressBook.setAction(new PhoneActionListener(SendDialog.this));
        panel.add(GridLayout.createConstraints(), addressBook);

        Label subjectLabel = new Label("Subject:");
        panel.add(GridLayout.createConstraints(), subjectLabel);
        subjectField = new TextField(25);
        // The default subject is set only here, so a subject the user changed carries over to
        // later shows.
        subjectField.setText("Painting");
        subjectField.setConstraint(javax.microedition.lcdui.TextField.ANY);
        GridSettings gs = GridLayout.createConstraints();
        gs.setSpan(2);
        panel.add(gs, subjectField);

        imageChooser = new ImageChooser(true);
gs = GridLayout.createConstraints();
gs.setSpan(3);
panel.add(gs, imageChooser.getView());
Panel buttons = new Panel(new GridLayout(1, 2));
        gs = GridLayout.createConstraints();
gs.setSpan(3);
panel.add(gs, buttons);
buttons.getStyle().setPadding(0, 15);
        okItem = new ListItem("OK");
        sendButton = PointerSelectionTracker.createOkButton(okItem);
        Button cancelButton = PointerSelectionTracker.createCancelButton();
        buttons.addItem(sendButton);
        buttons.addItem(cancelButton);
cancelButton.setAction(new CancelListener(SendDialog.this));
        sendButton.setAction(new SendListener(SendDialog.this));
mmsForm.addPart("Center", panel);
    }

    /**
     * Created on the first call, and every later call returns the same dialog, so the
     * constructor's defaults apply only once.
     */
    public static SendDialog getInstance() {
        if (instance == null) {
            instance = new SendDialog();
        }
        return instance;
    }

    /**
     * Each call replaces the previous callback.
     */
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final String getPhone() {
        return phoneField.getText();
    }

    public final String getSubject() {
        return subjectField.getText();
    }

    /**
     * Both delegate to the chooser built in the constructor, so they reflect its current
     * selection.
     */
    public final int getSizeIndex() {
        return imageChooser.getSizeIndex();
    }

    public final Photo getFormat() {
        return imageChooser.getPhoto();
    }

    /**
     * Shows the same window each time without resetting any field.
     */
    public final void show() {
        mmsForm.show();
    }

    static TextField getPhoneField(SendDialog senddialog) {
        return senddialog.phoneField;
    }

    static DialogWindow getMmsForm(SendDialog senddialog) {
        return senddialog.mmsForm;
    }

    static TextField getSubjectField(SendDialog senddialog) {
        return senddialog.subjectField;
    }

    static Callback getCallback(SendDialog senddialog) {
        return senddialog.callback;
    }

}
