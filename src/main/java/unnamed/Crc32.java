package unnamed;

/**
 * Accumulates CRC32 checksum of bytes passed to it.
 * Number of bytes read is unlimited.
 */
public final class Crc32 {

  /**
   * Current CRC32 value
   */
  private int crc;
  /**
   * Calculated CRC32 table
   */
  private static int[] crc_table;

  static {
    // Builds a 256-entry table, one entry per byte value. Each entry shifts right 8 times,
    // applying the xor whenever the low bit is set.
    crc_table = new int[256];
    int bit;
    for (int i = 0; i < crc_table.length; i++) {
      int v = i;
      bit = 8;
      while (--bit >= 0)
      // one round per bit of the table index
      {
        if ((v & 1) != 0) // check lowest bit
        {
          v = 0xEDB88320 ^ (v >>> 1);
        }
        else {
          v = v >>> 1; // no need for xor (xor with zero = the other parameter)
        }
      }
      crc_table[i] = v;  // save
    }
  }


  /**
   * Returns unsigned integer that is current CRC32 checksum of all buffers passed to update() method.
   * To reset internal crc value call reset() method.
   *
   * @return current CRC32 checksum value.
   */
  public final long getValue() {
    // The value is masked to unsigned, so an internal crc of -1 reads as 4294967295.
    return ((long) crc & 0xFFFFFFFFL);
  }

  /**
   * Resets current crc value to zero.
   */
  public final void reset() {
    crc = 0;
  }

  /**
   * Adds cnt bytes from b[] passed to current accumulated crc value.
   *
   * @param b   buffer with data
   * @param off offset within buffer
   * @param cnt byte count
   */
  public final void update(byte[] b, int off, int cnt) {
    int v;
    // Complementing before and after lets updates chain: updating with a and then b equals a
    // single update with a followed by b. A count of 0 leaves crc unchanged.
    v = ~crc;
    while (--cnt >= 0) {
      v = crc_table[(v ^ b[off++]) & 0xFF] ^ (v >>> 8);
    }
    crc = ~v;
  }

  /**
   * Updates accumulated crc value by adding whole buffer passed
   *
   * @param b buffer to use
   */
  public final void update(byte[] b) {
    update(b, 0, b.length);
  }
}
