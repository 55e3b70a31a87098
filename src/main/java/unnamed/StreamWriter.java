/*
 * Single-method contract for writing content to an output stream the caller supplies.
 */
package unnamed;

import java.io.OutputStream;

public interface StreamWriter {
    void writeTo(OutputStream out);
}
