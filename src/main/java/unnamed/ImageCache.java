/*
 * Keeps one table of images keyed by string for the whole process. load reads a path through
 * Image.load only once and afterwards returns the stored image. get, store and evict work on the
 * same table directly.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public final class ImageCache
{
    private static Hashtable cache = new Hashtable(64);

    public static Image load(String bundlePath) {
        Image image;
        if ((image = (Image)cache.get(bundlePath)) == null) {
            try {
                image = Image.load(bundlePath);
            } catch (IOException e) {
                // The IOException becomes an unchecked exception and nothing is stored, so a later
                // call for the same path tries again.
                throw new RuntimeException("Cannot load image: " + bundlePath);
            }
            cache.put(bundlePath, image);
        }
        return image;
    }

    public static Image get(String key) {
        return (Image)cache.get(key);
    }

    public static void evict(String key) {
        cache.remove(key);
    }

    public static void store(String key, Image image) {
        cache.put(key, image);
    }
}
