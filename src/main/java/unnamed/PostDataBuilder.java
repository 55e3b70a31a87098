package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds a request body of fields one after the other. A string is a boolean (false for null)
 * followed by the string in modified UTF-8 (DataOutputStream.writeUTF); bytes are an int length
 * followed by the bytes.
 */
public final class PostDataBuilder
{
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public final void addString(String s) throws IOException
    {
        out.writeBoolean(s != null);
        if (s != null)
        {
            out.writeUTF(s);
        }
    }

    public final void addBytes(byte[] data) throws IOException
    {
        out.writeInt(data.length);
        out.write(data);
    }

    public final byte[] toByteArray()
    {
        return bytes.toByteArray();
    }
}
