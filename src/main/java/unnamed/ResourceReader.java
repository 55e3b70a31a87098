/*
 * Reads a classpath resource completely into a byte array, copying it through an 8 KB buffer. The
 * Class used to find the resource is looked up by name once and cached in callerClass.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader
{
    public static byte[] readResource(String string) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        byte[] b = new byte[8192];
        int n;
        InputStream iis;

        // Resolved only on the first call; later calls reuse the cached Class.
        Class cls = callerClass == null ? (callerClass = ResourceReader.classForName("unnamed.ResourceReader")) : callerClass;

        // Class.getResourceAsStream resolves a name without a leading slash against this class's
        // package.
        iis = cls.getResourceAsStream(string);

        try
        {
            while ((n = iis.read(b)) != -1)
            {
                bos.write(b, 0, n);
            }
        }
        finally
        {
            // The stream is closed even when a read throws.
            iis.close();
        }

        return bos.toByteArray();
    }
    static Class callerClass;

    static Class classForName(String string)
    {
        try
        {
            return Class.forName(string);
        }
        catch (ClassNotFoundException cNFE)
        {
            // The checked exception becomes an Error, so callers need not catch it.
            throw new NoClassDefFoundError(cNFE.getMessage());
        }
    }
}
