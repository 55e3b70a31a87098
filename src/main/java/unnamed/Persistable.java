package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Neither method declares IOException, so implementations must handle stream failures inside
 * themselves.
 */
public interface Persistable
{
	public void writeTo (DataOutputStream dos);

	public void readFrom (DataInputStream dis);
}
