package unnamed;

/**
 * Modal message, error, information and yes/no dialogs, and a menu dialog of actions.
 */
public final class Popup extends DialogWindow
{
    private Popup(String title)
    {
        super(title);
    }

    /**
     * A menu: one button per label, each closing the menu and running its action; Cancel closes
     * it only.
     */
    public Popup(Action[] actions, String[] labels)
    {
        this(null);
        Panel menu = new Panel(new GridLayout(labels.length + 1, 1));
        for (int i = 0; i < labels.length; i++)
        {
            Button b = new Button(labels[i]);
            b.setAlignment(4);
            b.setAction(new Closer(this));
            b.setAction(actions[i]);
            menu.add(GridLayout.createConstraints(), b);
        }
        menu.add(GridLayout.createConstraints(), new Button(new ListItem("Cancel")));
        addPart("Center", menu);
    }

    /** Closes the menu before its action runs. */
    private static final class Closer implements Action
    {
        private final Popup popup;

        Closer(Popup popup)
        {
            this.popup = popup;
        }

        public void onAction(Listener event)
        {
            popup.close();
        }
    }

    /**
     * Shows the text, a line per row, with a button per command, and waits for one.
     */
    private static ListItem ask(String title, String text, String[] commands)
    {
        Popup p = new Popup(title);
        String[] lines = MultipartHttpRequest.wrapText(text);
        Panel body = new Panel(new GridLayout(lines.length, 1));
        for (int i = 0; i < lines.length; i++)
        {
            Label line = new Label(lines[i]);
            line.setAlignment(4);
            body.add(GridLayout.createConstraints(), line);
        }
        p.addPart("Center", body);
        Panel buttons = new Panel(new FlowLayout(4));
        for (int i = 0; i < commands.length; i++)
        {
            buttons.addItem(new Button(new ListItem(commands[i], i)));
        }
        p.addPart("South", buttons);
        return p.showModal();
    }

    public static void showMessage(String text)
    {
        ask(null, text, new String[] {"OK"});
    }

    public static void showError(String text)
    {
        ask("Error", text, new String[] {"OK"});
    }

    public static void showInfo(String text)
    {
        ask("Info", text, new String[] {"OK"});
    }

    /** True when the user answers Yes. */
    public static boolean confirm(String text)
    {
        ListItem answer = ask(null, text, new String[] {"Yes", "No"});
        return answer != null && answer.getValue() == 0;
    }
}
