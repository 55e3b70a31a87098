package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Both methods pass stream failures on as IOException.
 */
public interface Persistable
{
	public void writeTo (DataOutputStream dos) throws IOException;

	public void readFrom (DataInputStream dis) throws IOException;
}
