/*
 * Builds the main menu as eight icon buttons in a two-column grid above a bottom label. The Save,
 * Continue and Share buttons stay disabled until a document is attached. Action objects receive
 * this screen and use the static accessors to read or set the current document and file name. Once
 * a document is set, the next onShow enables those three buttons.
 */
package unnamed;

import com.privotix.main.LicenseManager;
import java.util.Vector;

public final class MainMenuScreen extends Screen {

    private Vector items = new Vector(10);
    private Button continueButton;
    private Button saveButton;
    private Button shareButton;
    private EditorCanvas document;
    /**
     * This default name holds until an action stores another one through setFileName.
     */
    private String fileName = "untitled.png";
    private Image menuStyle;

    /**
     * Applies the menu background to both button states and appends the button to items, so grid
     * order matches call order; menuStyle must already be loaded.
     */
    private Button addButton(String text, String iconUrl, Action listener) {
        Button button = new Button(text);
        if (iconUrl != null) {
            button.setImage(ImageCache.load(iconUrl));
        }
        button.setTextPosition(2);
        button.setAlignment(4);
        button.setAction(listener);
        button.getUnselectedStyle().setBackground(menuStyle);
        button.getSelectedStyle().setBackground(menuStyle);
        items.addElement(button);
        return button;
    }

    /**
     * Padding is sized from the screen. For a 240x320 screen with eight buttons, hgap is 240/20 =
     * 12, vgap is 320/(8*5) = 8, and the grid gets (8+1)/2 = 4 rows. The constructor adds all
     * eight buttons before calling this, so count is never zero.
     */
    private void layoutButtons() {
        int count = items.size();
        AppContext ctx = AppContext.getInstance();
        int width = ctx.getWidth();
        int height = ctx.getHeight();
        int hgap = width / 20;
        int vgap = height / (count * 5);
        setLayout(new BorderLayoutManager());
        Panel panel = new Panel(new GridLayout((count + 1) / 2, 2));
        addPart("Center", panel);

        for (int i = 0; i < count; i++) {
            Item item = (Item) items.elementAt(i);
            if (item instanceof Button) {
                Button comp = (Button) item;
                Style layout = comp.getStyle();
                // One Style object serves both states, so the insets set below apply whether
                // or not the button has focus.
                comp.setUnselectedStyle(layout);
                comp.setSelectedStyle(layout);
                layout.setPadding(vgap, vgap, hgap, hgap);
            }
            panel.addItem(item);
        }

        String copyStr = "http://app.example";
        Label copyLbl = new Label(copyStr);
        copyLbl.setAlignment(4);
        copyLbl.getStyle().setBackground(menuStyle, true);
        copyLbl.getStyle().setForegroundColor(0x1010FF);
        copyLbl.getStyle().setPadding(2, height / 20);
        addPart("South", copyLbl);
    }

    public MainMenuScreen() {
        getStyle().setBackground(new ChainedSink(new Painter[]{
                    getStyle().getBackground(), new FooterPainter(MainMenuScreen.this)
                }));
        // Loaded before the first addButton call, because addButton and the bottom label copy this
        // value into their styles.
        menuStyle = LicenseManager.loadResource("menu");

        addButton("New", "/new.png", new OpenDialogAction(MainMenuScreen.this));
        continueButton = addButton("Continue", "/continue.png", new CloseAction(MainMenuScreen.this));
        saveButton = addButton("Save", "/save.png", DemoBanner.wrapAction(new SaveAction(MainMenuScreen.this)));
        addButton("Open", "/open.png", new OpenAction(MainMenuScreen.this));
        shareButton = addButton("Share", "/share.png", new ShareListener(MainMenuScreen.this));
        addButton("Options", "/options.png", new OptionsAction(MainMenuScreen.this));
        addButton("About", "/about.png", new AboutListener(MainMenuScreen.this));
        addButton("Exit", "/exit.png", new ExitListener(MainMenuScreen.this));
        // The document-dependent buttons start disabled; enableDocumentButtons only ever turns
        // them on, never off.
        continueButton.setEnabled(false);
        shareButton.setEnabled(false);
        saveButton.setEnabled(false);
        layoutButtons();
    }

    /**
     * Does nothing while no document is set.
     */
    private void enableDocumentButtons() {
        if (document != null) {
            saveButton.setEnabled(true);
            continueButton.setEnabled(true);
            shareButton.setEnabled(true);
        }
    }

    public final void onShow() {
        enableDocumentButtons();
        super.onShow();
    }

    static EditorCanvas getDocument(MainMenuScreen mainmenuscreen) {
        return mainmenuscreen.document;
    }

    /**
     * Returns the assigned value. It does not refresh the buttons; that happens on the next onShow
     * or through callEnableDocumentButtons.
     */
    static EditorCanvas setDocument(MainMenuScreen mainmenuscreen,EditorCanvas document) {
        return mainmenuscreen.document = document;
    }

    static String getFileName(MainMenuScreen mainmenuscreen) {
        return mainmenuscreen.fileName;
    }

    static String setFileName(MainMenuScreen mainmenuscreen,String name) {
        return mainmenuscreen.fileName = name;
    }

    static void callEnableDocumentButtons(MainMenuScreen mainmenuscreen) {
        mainmenuscreen.enableDocumentButtons();
    }
}
