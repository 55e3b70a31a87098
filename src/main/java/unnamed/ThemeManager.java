package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the theme and the look and feel, and makes the style of a component by its style name.
 * Theme keys are "prop" for every component, "Name.prop" for one style name and
 * "Name.state#prop" for one of its states ("sel" for focused, "press" for pressed).
 */
public final class ThemeManager
{
    private static final ThemeManager instance = new ThemeManager();

    private Hashtable theme = new Hashtable();
    private final LookAndFeel lookAndFeel = new LookAndFeel();

    public static ThemeManager getInstance()
    {
        return instance;
    }

    public void setTheme(Hashtable theme)
    {
        this.theme = theme;
    }

    public LookAndFeel getLookAndFeel()
    {
        return lookAndFeel;
    }

    public Style getStyle(String name)
    {
        return getStyle(name, null);
    }

    /**
     * A new style from the theme: the common values, then the name's, then the state's.
     */
    public Style getStyle(String name, String state)
    {
        Style style = new Style();
        apply(style, "");
        apply(style, name + ".");
        if (state != null)
        {
            apply(style, name + "." + state + "#");
        }
        return style;
    }

    private void apply(Style style, String prefix)
    {
        for (Enumeration e = theme.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            if (key.startsWith(prefix))
            {
                String prop = key.substring(prefix.length());
                if (prop.indexOf('.') < 0 && prop.indexOf('#') < 0)
                {
                    style.set(prop, (String) theme.get(key));
                }
            }
        }
    }
}
