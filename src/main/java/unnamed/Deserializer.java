package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes an object from the data of a stream.
 */
public interface Deserializer
{
    Object readData(InputStream is) throws IOException;
}
