/*
 * Encodes a 200 by 70 bitmap to PNG, then walks the chunks after the eight-byte signature,
 * checking each chunk's CRC over its type and data. It then inflates the single IDAT and compares
 * every row, which is a filter byte of 0 followed by RGBA for each pixel, against the source
 * pixels with alpha always 255.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import org.junit.Test;

/**
 * The PNG the save writes: signature, IHDR / IDAT / IEND with their CRCs, and rows that inflate
 * back to the pixels.
 */
public class PngEncoderTest
{
    @Test
    public void chunksCrcsAndDeflatedRows() throws Exception
    {
        // 200 x 70 RGBA rows of 801 bytes: the rows go to the deflater in several parts.
        int w = 200;
        int h = 70;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++)
        {
            // The mix gives neighbouring pixels differing colours, so a misplaced byte shows up in
            // the comparison.
            pixels[i] = (i * 7919) ^ (i << 9);
        }
        byte[] png = ImageEncoder.encode(new Bitmap(pixels, w, h), Photo.PNG, 100, null);

        assertArrayEquals(new byte[] {(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'}, Arrays.copyOf(png, 8));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        List<String> types = new ArrayList<String>();
        byte[] header = null;
        byte[] idat = null;
        while (in.available() > 0)
        {
            // A chunk is length, type, data and CRC; the buffer holds the 4 type bytes plus the
            // data, the span the CRC covers.
            byte[] chunk = new byte[4 + in.readInt()];
            in.readFully(chunk);
            CRC32 crc = new CRC32();
            crc.update(chunk);
            assertEquals((int) crc.getValue(), in.readInt());
            String type = new String(chunk, 0, 4, "ISO-8859-1");
            types.add(type);
            if (type.equals("IHDR"))
            {
                header = Arrays.copyOfRange(chunk, 4, chunk.length);
            }
            else if (type.equals("IDAT"))
            {
                idat = Arrays.copyOfRange(chunk, 4, chunk.length);
            }
        }
        assertEquals(Arrays.asList("IHDR", "IDAT", "IEND"), types);
        // width, height, bit depth 8, colour type 6 (RGBA), compression, filter, interlace 0
        assertArrayEquals(new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 6, 0, 0, 0}, header);

        Inflater inflater = new Inflater();
        inflater.setInput(idat);
        // One spare byte beyond h*(1+4w) = 70*801 = 56070 lets the check below catch any extra
        // output.
        byte[] raw = new byte[h * (1 + 4 * w) + 1];
        int n = 0;
        while (!inflater.finished() && n < raw.length)
        {
            n += inflater.inflate(raw, n, raw.length - n);
        }
        assertTrue(inflater.finished());
        assertEquals(h * (1 + 4 * w), n);
        for (int y = 0; y < h; y++)
        {
            int row = y * (1 + 4 * w);
            assertEquals(0, raw[row]);
            for (int x = 0; x < w; x++)
            {
                int p = pixels[y * w + x];
                int at = row + 1 + 4 * x;
                // Only the low 24 bits of each pixel become RGB; the top byte is not carried, and
                // alpha is expected as 255.
                assertArrayEquals(new byte[] {(byte) (p >> 16), (byte) (p >> 8), (byte) p, (byte) 255},
                        Arrays.copyOfRange(raw, at, at + 4));
            }
        }
    }
}
