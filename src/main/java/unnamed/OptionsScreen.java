/*
 * Shows the license record's settings in three tabs (Register, General and Undo) above OK and
 * Cancel buttons, and fills every field from the record when built. The static helpers take the
 * instance explicitly. validate checks the undo fields. save copies all fields back into the
 * record. applySettings pushes the stored undo limits to the edit history and reloads resources.
 * getReturnScreen gives back the screen that was current at construction. Email, code and Register
 * are editable only under a free license.
 */
package unnamed;

import com.privotix.main.LicenseManager;
import com.privotix.main.LicenseRecord;

public final class OptionsScreen extends Screen {
    private Button registerButton;
    private Panel panel;
    private TextField emailField;
    private TextField codeField;
    private TextField undoStepsField;
    private TextField undoMemoryField;
    private TabbedPane tabs;
    private CheckBoxItem vibrateBox;
    private Screen returnScreen;
    
    public OptionsScreen() {
        super("Options");
        setLayout(new BorderLayoutManager());
        tabs = new TabbedPane();
        addPart("Center", tabs);
        // Recorded at construction, so it is whichever screen was current when this one was built.
        returnScreen = AppContext.getInstance().getCurrentScreen();
        // Registration tab
        GridLayout registerGrid = new GridLayout(3, 2);
        // The panel field is reassigned for each tab and ends up holding the Undo panel.
        panel = new Panel(registerGrid);
        tabs.addTab("Register",panel);
        Label emailLabel = new Label("Email:");
        panel.add(GridLayout.createConstraints(),emailLabel);
        emailField = new TextField(15);
        emailField.setConstraint(javax.microedition.lcdui.TextField.EMAILADDR);
        panel.add(GridLayout.createConstraints(),emailField);
        Label codeLabel = new Label("Code:");
        panel.add(GridLayout.createConstraints(),codeLabel);
        codeField = new TextField(15);
        codeField.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);
        panel.add(GridLayout.createConstraints(),codeField);
        registerButton = PointerSelectionTracker.createOkButton("Register");
        // Must come after both fields and the register button exist, since it sets all three
        // enabled states.
        refreshEnabled();
        registerButton.setAction(new SubmitRegistrationAction(this));
        Panel holder = new Panel(new FlowLayout(3));
        registerButton.setAlignment(4);
        holder.addItem(registerButton);
        panel.add(registerGrid.constraintsAt(2, 1), holder);
        // General tab
        panel = new Panel(new GridLayout(1, 2));
        tabs.addTab("General",panel);
        Label vibrateLabel = new Label("Enable vibration:");
        panel.add(GridLayout.createConstraints(),vibrateLabel);
        vibrateBox = new CheckBoxItem("   ");
        panel.add(GridLayout.createConstraints(),vibrateBox);
        // Undo tab
        panel = new Panel(new GridLayout(3, 2));
        tabs.addTab("Undo",panel);
        Label stepsLabel = new Label("Max steps:");
        panel.add(GridLayout.createConstraints(),stepsLabel);
        undoStepsField = new TextField(6);
        undoStepsField.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);
        panel.add(GridLayout.createConstraints(),undoStepsField);
        Label memoryLabel = new Label("Max memory [KB]:");
        panel.add(GridLayout.createConstraints(),memoryLabel);
        undoMemoryField = new TextField(6);
        undoMemoryField.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);
        panel.add(GridLayout.createConstraints(),undoMemoryField);
        // Commands
        Panel commandPanel = new Panel(new FlowLayout(3));
        Button okButton = PointerSelectionTracker.createOkButton();
        Button cancelButton = PointerSelectionTracker.createCancelButton();
        commandPanel.addItem(okButton);
        okButton.setAction(new ConfirmRegistrationAction(this));
        cancelButton.setAction(new SaveListener(this));
        commandPanel.addItem(cancelButton);
        addPart("South", commandPanel);
        // Fill with data
        LicenseRecord license = LicenseManager.getLicense();
        emailField.setText(license.getEmail());
        // A zero timestamp leaves the code field empty instead of showing 0.
        if (license.getTimestamp() != 0) {
            codeField.setText(Long.toString(license.getTimestamp()));
        }
        undoStepsField.setText(Integer.toString(license.getEntryLimit()));
        undoMemoryField.setText(Integer.toString(license.getSizeLimit()));
        vibrateBox.setChecked(license.isEnabled());
    }

    private void refreshEnabled() {
        boolean free = LicenseManager.getLicense().isFreeLicense();
        emailField.setEnabled(free);
        codeField.setEnabled(free);
        registerButton.setEnabled(free);
    }

    /**
     * Trims but keeps null; save passes the result to parseLongOrDefault, which then keeps the
     * stored timestamp.
     */
    public final String getCode() {
        String code = codeField.getText();
        if (code != null) {
            code = code.trim();
        }
        return code;
    }

    /**
     * Normalised to trimmed lower case, the form that save stores.
     */
    public final String getEmail() {
        String email = emailField.getText();
        if (email != null) {
            email = email.trim().toLowerCase();
        }
        return email;
    }

    /**
     * Checks the two undo fields in order and throws on the first bad one. Limits are inclusive,
     * so 0 and 200 steps, or 100 and 10000 KB, pass.
     */
    static void validate(OptionsScreen optionsscreen)
            throws ValidationException {
        if (!MultipartHttpRequest.isIntInRange(optionsscreen.undoStepsField.getText(), 0, 200)) {
            throw new ValidationException("Undo:[Max steps] must be from 0 to 200");
        }
        if (!MultipartHttpRequest.isIntInRange(optionsscreen.undoMemoryField.getText(), 100, 10000)) {
            throw new ValidationException("Undo:[Max memory] must be from 100 to 10000 KB");
        }
    }

    /**
     * Assumes validate has passed, because the undo fields are read with Integer.parseInt, which
     * throws on empty or non-numeric text. A code that is empty or not a number keeps the old
     * timestamp.
     */
    static void save(OptionsScreen optionsscreen) {
        LicenseRecord license = LicenseManager.getLicense();
        license.setEmail(optionsscreen.getEmail());
        long timestamp = MultipartHttpRequest.parseLongOrDefault(optionsscreen.getCode(), license.getTimestamp());
        license.setTimestamp(timestamp);
        license.setEntryLimit(Integer.parseInt(optionsscreen.undoStepsField.getText()));
        license.setSizeLimit(Integer.parseInt(optionsscreen.undoMemoryField.getText()));
        license.setEnabled(optionsscreen.vibrateBox.isChecked());
    }

    /**
     * Reads the limits from the license record, not from the fields, so save must run first for
     * new values to take effect.
     */
    static void applySettings(OptionsScreen optionsscreen) {
        LicenseRecord license = LicenseManager.getLicense();
        EditHistory.getInstance().setMaxSteps(license.getEntryLimit());
        EditHistory.getInstance().setMaxMemory(license.getSizeLimit());
        LicenseManager.initResources();
    }

    static Screen getReturnScreen(OptionsScreen optionsscreen) {
        return optionsscreen.returnScreen;
    }

    /**
     * Re-applies the free-license rule to the email, code and Register controls.
     */
    static void refreshState(OptionsScreen optionsscreen) {
        optionsscreen.refreshEnabled();
    }
}
