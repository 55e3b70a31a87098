package unnamed;

/**
 * A dialog: shown over the screen that was current, which close() brings back. A button made
 * from a command closes it and keeps that command.
 */
public class DialogWindow extends Screen
{
    private Screen previous;
    private ListItem selected;
    private boolean closed;

    public DialogWindow()
    {
        this(null);
    }

    public DialogWindow(String title)
    {
        super(title);
    }

    public void show()
    {
        closed = false;
        selected = null;
        previous = AppContext.getInstance().getCurrentScreen();
        super.show();
    }

    /**
     * Shows the dialog and waits until it closes; returns the command that closed it.
     */
    final ListItem showModal()
    {
        show();
        AppContext.getInstance().waitFor(new AppContext.Condition()
        {
            public boolean isMet()
            {
                return closed;
            }
        });
        return selected;
    }

    public void close()
    {
        closed = true;
        if (previous != null && previous != this)
        {
            AppContext.getInstance().setCurrent(previous);
        }
    }

    void executeItem(ListItem item)
    {
        selected = item;
        close();
    }
}
