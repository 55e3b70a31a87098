package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The theme resource file: themes and images by name. Layout (DataInput): an int entry count,
 * then per entry a byte kind (1 theme, 2 image) and a UTF name; a theme is an int pair count and
 * that many UTF key and value pairs, an image an int length and that many PNG bytes.
 */
public final class ResourceArchive
{
    private final Hashtable themes = new Hashtable();
    private final Vector themeNames = new Vector();
    private final Hashtable images = new Hashtable();

    private ResourceArchive()
    {
    }

    public static ResourceArchive open(String path) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(ResourceReader.readResource(path)));
        ResourceArchive archive = new ResourceArchive();
        for (int count = in.readInt(); count > 0; count--)
        {
            int kind = in.readByte();
            String name = in.readUTF();
            if (kind == 1)
            {
                Hashtable theme = new Hashtable();
                for (int pairs = in.readInt(); pairs > 0; pairs--)
                {
                    theme.put(in.readUTF(), in.readUTF());
                }
                archive.themes.put(name, theme);
                archive.themeNames.addElement(name);
            }
            else
            {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                archive.images.put(name, Image.create(data, 0, data.length));
            }
        }
        return archive;
    }

    public String[] getThemeNames()
    {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    public Hashtable getTheme(String name)
    {
        return (Hashtable) themes.get(name);
    }

    public Image getImage(String name)
    {
        return (Image) images.get(name);
    }
}
