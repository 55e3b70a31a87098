/*
 * Writes a fixed byte array to whatever output stream the caller supplies, in a single write call.
 * Any IOException is rethrown unchecked, so writeTo needs no throws clause.
 */
package unnamed;

import java.io.OutputStream;

final class BytesWriter implements StreamWriter {
    private final byte[] data;

    BytesWriter(final PngSaveTask task, final byte[] data) {
        this.data = data;
    }

    public final void writeTo(final OutputStream out) {
        try {
            out.write(this.data);
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
