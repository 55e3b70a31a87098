package unnamed;

import java.util.Vector;

/**
 * A row of tab buttons over the content of the selected tab; a tab button shows its content.
 */
public class TabbedPane extends Panel
{
    private final Panel tabBar = new Panel(new FlowLayout(1));
    private final Vector buttons = new Vector(4);
    private final Vector contents = new Vector(4);
    private int selected = -1;

    public TabbedPane()
    {
        super(new BorderLayoutManager());
        add("North", tabBar);
    }

    /**
     * Adds a tab; the first one added is selected.
     */
    public void addTab(String title, Item content)
    {
        Button button = new Button(title);
        button.setAlignment(4);
        button.setAction(new TabAction(this, contents.size()));
        tabBar.addItem(button);
        buttons.addElement(button);
        contents.addElement(content);
        if (selected < 0)
        {
            setSelectedIndex(0);
        }
    }

    /**
     * Puts the content of the tab in place of the one shown and lays it out.
     */
    public void setSelectedIndex(int index)
    {
        if (selected >= 0)
        {
            removeItem((Item) contents.elementAt(selected));
        }
        selected = index;
        add("Center", (Item) contents.elementAt(index));
        if (getWidth() > 0)
        {
            relayout();
        }
        repaint();
    }

    /** Underlines the button of the selected tab. */
    public void paint(Surface g)
    {
        super.paint(g);
        if (selected >= 0)
        {
            Item b = (Item) buttons.elementAt(selected);
            int x = getX() + tabBar.getX() + b.getX();
            int y = getY() + tabBar.getY() + b.getY() + b.getHeight() - 3;
            g.setColor(0x3050C0);
            g.fillRect(x, y, b.getWidth(), 3);
        }
    }

    /** The action of a tab button. */
    private static final class TabAction implements Action
    {
        private final TabbedPane pane;
        private final int index;

        TabAction(TabbedPane pane, int index)
        {
            this.pane = pane;
            this.index = index;
        }

        public void onAction(Listener event)
        {
            pane.setSelectedIndex(index);
        }
    }
}
