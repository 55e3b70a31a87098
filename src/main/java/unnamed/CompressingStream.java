package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes compressed data stream to underlying <code>OutputStream</code>
 *
 * NOTE: <b>close()</b> method must be  invoked to complete data stream
 */
public final class CompressingStream extends OutputStream {

  private OutputStream out;
  private byte[] buf;
  private DeflaterEngine def;

  /**
   * Flushes compressed data to undelying OutputStream.
   *
   * @throws IOException if I/O error occurred
   */
  private void drain() throws IOException {
    // A zero-byte result ends the loop so a stalled engine cannot spin forever. Input still
    // pending then raises Error.
    while (!def.isDrained()) {
      int cnt = def.deflate(buf, 0, buf.length);
      if (cnt > 0) {
        out.write(buf, 0, cnt);
      }
      else {
        break;
      }
    }
    if (!def.isDrained()) {
      throw new Error("Can't deflate all input?");
    }
  }

  /**
   * Creates a compressing stream with the default buffer size.
   *
   * @param out     OutputStream to write data to
   * @param algo    DeflaterEngine to use for compression
   */
  public CompressingStream(OutputStream out, DeflaterEngine algo) {
    // The default buffer is 4096 bytes. Output is written to the underlying stream in chunks of at
    // most this size.
    this(out, algo, 4096);
  }

  /**
   * Creates a compressing stream with the given params.
   * NOTE: <b>close()</b> method must be  invoked to complete data stream
   *
   * @param out     OutputStream to write data to
   * @param algo    DeflaterEngine to use for compression
   * @param bufsize buffer size to use while accumulating input bytes
   */
  private CompressingStream(OutputStream out, DeflaterEngine algo, int bufsize) {
    this.out = out;
    buf = new byte[bufsize];
    def = algo;
  }

  /**
   * Sends any unsent data to underlying OutputStream and calls flush() on it.
   * NOTE: <code>close()</code> method must be called explicitly to complete the data stream.
   *
   * @throws IOException
   */
  public final void flush() throws IOException {
    // The engine is flushed first so that pending compressed bytes become available to drain
    // before the underlying stream is flushed.
    def.flush();
    drain();
    out.flush();
  }

  /**
   * Sends any unsent data and completes the data stream.
   * After this method is called it is not possible to write more data to this instance
   *
   * @throws IOException
   */
  public final void close() throws IOException {
    // Finishing the engine must come before the loop, or isFinished would never become true. The
    // underlying stream is closed here as well.
    def.finish();
    while (!def.isFinished()) {
      int cnt = def.deflate(buf, 0, buf.length);
      if (cnt > 0) {
        out.write(buf, 0, cnt);
      }
      else {
        break;
      }
    }
    if (!def.isFinished()) {
      throw new Error("Can't deflate all input?");
    }
    out.flush();
    out.close();
  }

  /**
   * Writes one byte to compressed data stream.
   *
   * @param _b input byte to write
   * @throws IOException
   */
  public final void write(int _b) throws IOException {
    // Each single-byte write allocates a one-byte array, so bulk writes cost less per byte.
    byte[] array = new byte[1];
    array[0] = (byte) _b;
    write(array, 0, 1);
  }

  /**
   * Writes several bytes from <code>b[]</code> byte array to compressed data stream.
   *
   * @param b  input byte array
   * @param off offset within byte array to start writing from
   * @param len byte count to write
   * @throws IOException
   */
  public final void write(byte[] b, int off, int len) throws IOException {
    // Input is drained before returning, so the engine holds no pending input between writes.
    def.setInput(b, off, len);
    drain();
  }
}
