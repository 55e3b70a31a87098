/*
 * A font handle: each measuring and face query passes the stored handle to the AppContext backend
 * and returns its answer. A static registry maps keys to MappedImageRef objects made by register,
 * and lookup reads them back. EMPTY is one shared instance with a null handle. load always throws,
 * and isSupported and isLoaded always return false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A font: a handle whose queries are delegated to the
 * AppContext backend.
 */
public class ImageRef
{
    /**
     * Its null handle is passed to the backend as is on every query.
     */
    private static ImageRef EMPTY = new ImageRef(null);

    /**
     * Leaves the handle null.
     */
    ImageRef()
    {
    }

    private ImageRef(Object handle)
    {
        this.handle = handle;
    }

    /**
     * The face, style and size go to the backend unchanged and in this order; createFont passes
     * them on.
     */
    private ImageRef(int face, int style, int size)
    {
        this.handle = AppContext.getInstance().getBackend().createFont(face, style, size);
    }

    /**
     * Returns null for a key that was never registered.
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
     * The name is ignored; each call makes a new null-handle instance, distinct from EMPTY.
     */
    public static ImageRef createEmpty(String name)
    {
        return new ImageRef(null);
    }

    public void setFlags(byte flags)
    {
    }

    /**
     * A second register under the same key replaces the first entry; Hashtable throws
     * NullPointerException for a null key.
     */
    public static ImageRef register(String key, Image source, int[] positions, int[] widths, String chars)
    {
        MappedImageRef ref = new MappedImageRef(source, positions, widths, chars);
        registry.put(key, ref);
        return ref;
    }

    public static ImageRef createFont(int face, int style, int size)
    {
        return new ImageRef(face, style, size);
    }

    public int charsWidth(char[] data, int offset, int length)
    {
        return AppContext.getInstance().getBackend().charsWidth(this.handle, data, offset, length);
    }

    public int substringWidth(String text, int start, int end)
    {
        // the characters from 'start' up to 'end' are measured
        return AppContext.getInstance().getBackend().stringWidth(this.handle, text.substring(start, end));
    }

    public int stringWidth(String text)
    {
        return AppContext.getInstance().getBackend().stringWidth(this.handle, text);
    }

    public int charWidth(char ch)
    {
        return AppContext.getInstance().getBackend().charWidth(this.handle, ch);
    }

    public int getHeight()
    {
        return AppContext.getInstance().getBackend().getFontHeight(this.handle);
    }

    public static ImageRef getEmpty()
    {
        return EMPTY;
    }

    void drawChars(Surface surface, char[] data, int offset, int length, int x, int y)
    {
    }

    public int getFace()
    {
        return AppContext.getInstance().getBackend().getFace(this.handle);
    }

    public int getStyle()
    {
        return AppContext.getInstance().getBackend().getStyle(this.handle);
    }

    public int getSize()
    {
        return AppContext.getInstance().getBackend().getSize(this.handle);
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
     * compares the face, style and size that the backend reports, not the handles.
     */
    public boolean equals(Object other)
    {
        // Each comparison asks the backend for face, style and size of both fonts, six calls in
        // all.
        if (other != null && other.getClass() == getClass())
        {
            ImageRef ref = (ImageRef) other;
            if (ref.getFace() == getFace()
                    && ref.getStyle() == getStyle()
                    && ref.getSize() == getSize())
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Shared by all callers of register and lookup for the life of the class.
     */
    private static Hashtable registry = new Hashtable();
    private static boolean enabled = true;

    private Object handle;
}
