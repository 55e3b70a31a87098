package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * A dialog that picks a file of the phone's file system and waits for the answer. It starts at
 * the list of roots; a tap on a folder opens it, ".." goes up, a tap on a file takes its name.
 * Saving takes a typed name too. Paths are given without "file://", e.g. "/root1/pic.png".
 */
public final class FileChooser extends DialogWindow implements Action
{
    private final String heading;
    private final boolean saving;
    private final TextField nameField;
    private final Button okButton;
    private Button moreButton;
    private Panel list;
    /** The folder shown, ending in a slash; "/" is the list of roots. */
    private String folder = "/";
    /** The entries of the folder, and the first of them shown. */
    private Vector entries = new Vector();
    private int first;
    private int pageSize;
    private String chosen;

    private FileChooser(String heading, boolean saving, String name)
    {
        super(heading);
        this.heading = heading;
        this.saving = saving;
        nameField = new TextField(16);
        nameField.setText(name);
        nameField.setEditable(saving);
        nameField.setFocusable(saving);
        addPart("North", nameField);
        Panel buttons = new Panel(new FlowLayout(4));
        okButton = new Button(new ListItem("OK", 1));
        okButton.setAction(this);
        buttons.addItem(okButton);
        buttons.addItem(new Button(new ListItem("Cancel", 0)));
        addPart("South", buttons);
        openFolder("/");
    }

    /**
     * Asks for the file to save to, the name field holding the suggested name; null when
     * cancelled.
     */
    public static String chooseSaveFile(String suggestedName)
    {
        return new FileChooser("Save as", true, suggestedName).choose();
    }

    /**
     * Asks for an existing file; null when cancelled.
     */
    public static String chooseOpenFile()
    {
        return new FileChooser("Open", false, "").choose();
    }

    private String choose()
    {
        ListItem answer = showModal();
        return answer != null && answer.getValue() == 1 ? chosen : null;
    }

    /**
     * Lists the folder ("/" lists the roots) and shows it; on an error the shown folder stays.
     */
    private void openFolder(String path)
    {
        Vector names = new Vector();
        try
        {
            Enumeration e;
            FileConnection fc = null;
            if (path.equals("/"))
            {
                e = FileSystemRegistry.listRoots();
            }
            else
            {
                names.addElement("..");
                fc = (FileConnection) Connector.open("file://" + path, Connector.READ);
                e = fc.list();
            }
            while (e.hasMoreElements())
            {
                names.addElement(e.nextElement());
            }
            if (fc != null)
            {
                fc.close();
            }
        }
        catch (Exception e)
        {
            Popup.showError(e.toString());
            return;
        }
        folder = path;
        entries = names;
        first = 0;
        setTitle(path.equals("/") ? heading : path);
        if (!saving)
        {
            nameField.setText("");
        }
        showEntries();
    }

    /**
     * Shows as many entries as fit from the first one; when not all fit, the last row turns the
     * page, from the last page back to the first.
     */
    private void showEntries()
    {
        Button probe = new Button("..");
        int rowHeight = probe.getPreferredHeight() + probe.getStyle().getPadding(false, 0) + probe.getStyle().getPadding(false, 2);
        int room = AppContext.getInstance().getHeight() - getTitleHeight() - nameField.getPreferredHeight() - okButton.getPreferredHeight() - 8;
        int rows = Math.max(2, room / Math.max(1, rowHeight));
        boolean more = entries.size() > rows;
        pageSize = more ? rows - 1 : rows;
        int count = Math.min(pageSize, entries.size() - first);
        if (list != null)
        {
            removeItem(list);
        }
        list = new Panel(new GridLayout(Math.max(1, count + (more ? 1 : 0)), 1));
        for (int i = 0; i < count; i++)
        {
            Button entry = new Button((String) entries.elementAt(first + i));
            entry.setAction(this);
            list.add(GridLayout.createConstraints(), entry);
        }
        moreButton = null;
        if (more)
        {
            moreButton = new Button("More...");
            moreButton.setAction(this);
            list.add(GridLayout.createConstraints(), moreButton);
        }
        addPart("Center", list);
        relayout();
        repaint();
    }

    /**
     * OK takes the folder and the name, or tells what is missing; the other buttons are entries.
     */
    public void onAction(Listener event)
    {
        Object source = event.getSource();
        if (source instanceof ListItem)
        {
            String name = nameField.getText().trim();
            if (folder.equals("/") || name.length() == 0)
            {
                event.consume();
                Popup.showError(saving ? "Open a folder and enter a file name" : "Choose a file");
                return;
            }
            chosen = folder + name;
            return;
        }
        if (source == moreButton)
        {
            first += pageSize;
            if (first >= entries.size())
            {
                first = 0;
            }
            showEntries();
            return;
        }
        String entry = ((Button) source).getText();
        if (entry.equals(".."))
        {
            openFolder(folder.substring(0, folder.lastIndexOf('/', folder.length() - 2) + 1));
        }
        else if (!ViewportController.isFileName(entry))
        {
            openFolder(folder + entry);
        }
        else
        {
            nameField.setText(entry);
        }
    }
}
