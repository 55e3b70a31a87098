package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Handle-backed reference whose queries are delegated to the
 * AppContext provider.
 */
public class ImageRef
{
    /**
     * Shared instance with a null handle, returned by every getEmpty() call.
     */
    private static ImageRef EMPTY = new ImageRef(null);

    ImageRef()
    {
    }

    private ImageRef(Object handle)
    {
        this.handle = handle;
    }

    /**
     * The three values go to the provider unchanged and in this order. fromRgb passes width,
     * height and bpp into them.
     */
    private ImageRef(int rgb, int height, int type)
    {
        this.handle = AppContext.getInstance().getProvider().createHandle(rgb, height, type);
    }

    /**
     * Returns null when nothing is registered under the key. A null key throws
     * NullPointerException, as Hashtable does.
     */
    public static ImageRef lookup(String key)
    {
        return (ImageRef) registry.get(key);
    }

    public static boolean isSupported()
    {
        return false;
    }

    public static boolean isLoaded()
    {
        return false;
    }

    public static ImageRef load(InputStream stream) throws IOException
    {
        throw new IOException("Unsupported operation");
    }

    /**
     * The name is ignored. Each call builds a new null-handle instance, never the shared EMPTY
     * one.
     */
    public static ImageRef createEmpty(String name)
    {
        return new ImageRef(null);
    }

    public void setFlags(byte flags)
    {
    }

    /**
     * A later call with the same key replaces the earlier entry in the shared registry.
     */
    public static ImageRef register(String key, Image source, int[] positions, int[] widths, String name)
    {
        MappedImageRef ref = new MappedImageRef(source, positions, widths, name);
        registry.put(key, ref);
        return ref;
    }

    public static ImageRef fromRgb(int width, int height, int bpp)
    {
        return new ImageRef(width, height, bpp);
    }

    public int indexOfChars(char[] data, int wrapX, int wrapY)
    {
        return AppContext.getInstance().getProvider().indexOf(this.handle, data, wrapX, wrapY);
    }

    public int indexOfSubstring(String text, int start, int end)
    {
        // the characters from 'start' up to 'end' are measured
        return AppContext.getInstance().getProvider().indexOf(this.handle, text.substring(start, end));
    }

    public int indexOfText(String text)
    {
        return AppContext.getInstance().getProvider().indexOf(this.handle, text);
    }

    public int indexOfChar(char ch)
    {
        return AppContext.getInstance().getProvider().indexOf(this.handle, ch);
    }

    public int getSize()
    {
        return AppContext.getInstance().getProvider().getSize(this.handle);
    }

    public static ImageRef getEmpty()
    {
        return EMPTY;
    }

    void drawChars(Surface surface, char[] data, int start, int flags, int subIdx, int count)
    {
    }

    public int getOrdinal()
    {
        return AppContext.getInstance().getProvider().getOrdinal(this.handle);
    }

    public int getSubIndex()
    {
        return AppContext.getInstance().getProvider().getSubIndex(this.handle);
    }

    public int getKind()
    {
        return AppContext.getInstance().getProvider().getKind(this.handle);
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    final Object getHandle()
    {
        return this.handle;
    }

    /**
     * The runtime classes must match, so a MappedImageRef never equals a plain ImageRef. Equality
     * compares the ordinal, sub-index and kind that the provider reports, not the handles.
     */
    public boolean equals(Object other)
    {
        if (other != null && other.getClass() == getClass())
        {
            ImageRef ref = (ImageRef) other;
            if (ref.getOrdinal() == getOrdinal()
                    && ref.getSubIndex() == getSubIndex()
                    && ref.getKind() == getKind())
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * One table shared by every caller in the process, filled only by register().
     */
    private static Hashtable registry = new Hashtable();
    private static boolean enabled = true;

    private Object handle;
}
