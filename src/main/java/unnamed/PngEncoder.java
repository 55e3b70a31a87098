package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes an Image into an array of PNG bytes.
 */
public final class PngEncoder
{

    /**
     * PNG chunk types.
     */
    private static byte[] chunkTypeHeader =
    {
        73, 72, 68, 82   // corresponding to {@code IHDR}
    };
    private static byte[] chunkTypeData =
    {
        73, 68, 65, 84   // corresponding to {@code IDAT}
    };
    private static byte[] chunkTypeEnd =
    {
        73, 69, 78, 68   // corresponding to {@code IEND}
    };
    /**
     * output may be longer than the PNG. length is the highest byte written so far, and encode()
     * trims output to it.
     */
    private byte[] output; // output PNG buffer
    private int length;
    private int position;
    private Image source; // source image
    private byte[] filterBuffer; // filter buffer used in {filterSub}
    private byte[] previousRow; // previous row, used in {filterUp}

    private int width;  // image's width
    private int height; // image's height
    private Crc32 crc = new Crc32(); // CRC32 in use
    private long crcValue;

    /**
     *
     * Specifies wether or not the encoder should use alpha transparency in
     * the run data.
     */
    private boolean alpha;

    /**
     * Row filter type written before each row.
     */
    private int filterType; // None: 0, Sub: 1, Prev.: 2

    /**
     * Number of bytes used to represent a pixel.
     */
    private int bytesPerPixel;

    /**
     * Compression level handed to the deflater.
     */
    private int compressionLevel;

    private ProgressListener progress;

    /**
     * Class constructor without a source image.
     */
    public PngEncoder()
    {
        // Both public constructors end up with alpha on, filter type 0 and compression level 1.
        this(null, true, 0, 1);
    }

    /**
     * Class constructor, specifies the source image.
     *
     * @param imgSource image to encode
     */
    public PngEncoder(Image imgSource)
    {
        this(imgSource, true, 0, 1);
    }

    /**
     * Class constructor, specifies the source image. Alpha is always
     * encoded and no row filter is used.
     *
     * @param imgSource image to encode
     */
    private PngEncoder(Image imgSource, boolean imgFlags, int imgType, int imgAccess)
    {
        this.source = imgSource;
        this.alpha = true;

        int filter = 0;
        this.filterType = 0;

        if (filter <= 2)
        {
            this.filterType = filter;
        }

        compressionLevel = 1;
    }

    /**
     * Register a progress listener.
     * A progress listener will be updated with the percentage
     * of work done.
     *
     * @param pl progress listener
     */
    public final void setProgressListener(ProgressListener pl)
    {
        this.progress = pl;
    }

    private void notifyProgress(int _progress)
    {
        if (this.progress != null)
        {
            this.progress.showProgress(_progress);
        }
    }

    /**
     * Creates an array of bytes that is the PNG equivalent of the current
     * image, specified by the constructor of this PngEncoder.
     *
     * @return an array of bytes, or null if there is no source image
     */
    public final byte[] encode()
    {
        // The 8-byte PNG signature. -119 is 137 as a signed byte.
        byte[] pngIdBytes =
        {
            -119, // (byte)137
            'P', 'N', 'G',
            '\r', '\n', '\u001A', '\n'
        };
        // With no source, nothing is allocated and null is returned.
        if (this.source == null)
        {
            return null;
        }
        this.width = this.source.getWidth();
        this.height = this.source.getHeight();

        // An initial guess that writeBytes grows when it falls short. Example: 100x50 gives
        // 101*50*3+200 = 15350 bytes.
        int maxBufferLength = (this.width + 1) * this.height * 3;
        maxBufferLength += 200;

        this.output = new byte[maxBufferLength];

        this.length = 0;

        this.position = writeBytes(pngIdBytes, 0);

        int startIndex;

        // The IHDR data is 13 bytes: width 4, height 4, then five single bytes. startIndex skips
        // the length field because the chunk CRC covers only the type and the data.
        startIndex = this.position = writeInt(13, this.position);
        this.position = writeBytes(chunkTypeHeader, this.position);
        this.width = this.source.getWidth();
        this.height = this.source.getHeight();
        this.position = writeInt(this.width, this.position);
        this.position = writeInt(this.height, this.position);

        // Bit depth of 8 per channel. Colour type 6 is RGBA and 2 is RGB. Compression, filter and
        // interlace methods are all 0.
        this.position = writeByte(8, this.position);

        this.position = writeByte(this.alpha ? 6 : 2, this.position);
        this.position = writeByte(0, this.position);

        this.position = writeByte(0, this.position);
        this.position = writeByte(0, this.position);

        this.crc.reset();
        this.crc.update(this.output, startIndex, this.position - startIndex);
        this.crcValue = this.crc.getValue();
        // Only the low 32 bits of the CRC are written.
        this.position = writeInt((int) this.crcValue, this.position);

        writeImageData();

        // IEND carries no data, so its CRC covers just the four type bytes.
        this.position = writeInt(0, this.position);

        this.position = writeBytes(chunkTypeEnd, this.position);

        this.crc.reset();
        this.crc.update(chunkTypeEnd);
        this.crcValue = this.crc.getValue();
        this.position = writeInt((int) this.crcValue, this.position);

        this.output = resizeBuffer(this.output, this.length);

        notifyProgress(100);

        return this.output;
    }

    private static byte[] resizeBuffer(byte[] original, int newLength)
    {
        byte[] newBuffer = new byte[newLength];
        System.arraycopy(original, 0, newBuffer, 0, Math.min(original.length, newLength));
        return newBuffer;
    }

    /**
     * Growth is counted from output.length, so offset must not pass the current buffer end. Under
     * that rule, growing by max(1000, b.length) always makes room.
     */
    private int writeBytes(byte[] b, int offset)
    {
        this.length = Math.max(this.length, offset + b.length);
        if (b.length + offset > this.output.length)
        {
            int growBy = Math.max(1000, b.length);
            this.output = resizeBuffer(this.output, this.output.length + growBy);
        }
        System.arraycopy(b, 0, this.output, offset, b.length);
        return offset + b.length;
    }

    /**
     * Big-endian, as PNG needs: 13 is written as 00 00 00 0D.
     */
    private int writeInt(int value, int offset)
    {
        byte[] b = new byte[4];
        b[0] = (byte) (value >>> 24);
        b[1] = (byte) (value >> 16);
        b[2] = (byte) (value >> 8);
        b[3] = (byte) value;
        return writeBytes(b, offset);
    }

    private int writeByte(int value, int offset)
    {
        byte[] b = new byte[1];
        b[0] = (byte) value;
        return writeBytes(b, offset);
    }

    /**
     * Subtracts from each byte of a row the byte one pixel to its left.
     *
     * @param data row data
     * @param start offset of the row's first byte
     * @param count number of pixels in the row
     */
    private void filterSub(byte[] data, int start, int count)
    {
        int x;
        x = this.bytesPerPixel;

        int size = count * this.bytesPerPixel;

        int posR = start + x;

        int posF = x;
        int posP = 0;

        int endPos = start + size;
        for (int i = posR; i < endPos; ++i)
        {
            this.filterBuffer[posF] = data[i];
            data[i] = (byte) ((data[i] - this.filterBuffer[posP]) % 256);

            posF = (posF + 1) % 15;
            posP = (posP + 1) % 15;
        }
    }

    /**
     * Subtracts the byte in the same column of the previous row. It then keeps the original byte
     * for the next row.
     */
    private void filterUp(byte[] data, int offset, int l)
    {
        int i;

        int len = l * this.bytesPerPixel;

        for (i = 0; i < len; ++i)
        {
            byte temp = data[offset + i];
            data[offset + i] = (byte) ((data[offset + i] - this.previousRow[i]) % 256);
            this.previousRow[i] = temp;
        }
    }

    /**
     * Writes the image data.
     */
    private boolean writeImageData()
    {
        int totalRowsPerChunk;

        // RGBA takes 4 bytes per pixel and RGB takes 3.
        this.bytesPerPixel = this.alpha ? 4 : 3;

        DeflaterEngine deflater = new DeflaterEngine(this.compressionLevel);

        ByteArrayOutputStream bytes
                = new ByteArrayOutputStream(1024);
        CompressingStream compressor;
        compressor = new CompressingStream(bytes, deflater);

        int[] data; // ARGB pixels of the whole image

        Bitmap src;

        // Other sources are wrapped so their ARGB ints can be read in one array.
        if (this.source instanceof Bitmap)
        {
            src = (Bitmap) this.source;
        }
        else
        {
            src = new Bitmap(this.source);
        }

        src.setEditable(true);

        data = src.getPixels();

        int startRow = 0;
        int rowsLeft = this.height;

        byte[] rawData = null;

        int dataLength = 0;
        try
        {
            while (rowsLeft > 0)
            {

                int numR;

                // Keeps each raw chunk, including the per-row filter byte, under 32767 bytes.
                // Example: width 100 with 4 bytes per pixel gives 32767/500 = 65 rows. A width of
                // 0 throws ArithmeticException here.
                numR = Math.min(32767 / (this.width * (this.bytesPerPixel + 1)), rowsLeft);

                // At least one row per pass, even when a single row exceeds the limit.
                totalRowsPerChunk = Math.max(numR, 1);

                // if data array of ROWS is needed so create it:
                if (rawData == null)
                {
                    // Allocated once, for the first pass. Later passes never have more rows than
                    // the first, so they always fit.
                    rawData = new byte[this.width * totalRowsPerChunk * this.bytesPerPixel + totalRowsPerChunk];
                }

                // if it's time to (re)initialize the filter buffer[s]:
                if (this.filterType == 1)
                {
                    this.filterBuffer = new byte[16];
                }

                if (this.filterType == 2)
                {
                    this.previousRow = new byte[this.width * this.bytesPerPixel];
                }

                int i = 0, patchOff = 1;

                int indexR = this.width * startRow;

                int colStart, colPos;

                colPos = 0;
                for (int j = 0; j < this.width * totalRowsPerChunk; ++j)
                {
                    if (colPos == 0)
                    {
                        // Every PNG row starts with its filter-type byte.
                        rawData[i++] = (byte) this.filterType; // filter type of the row
                        patchOff = i; // when filtering this row, patch will go here
                    }

                    colStart = data[indexR++];

                    rawData[i++] = (byte) (colStart >> 16); // r
                    rawData[i++] = (byte) (colStart >> 8); // g
                    rawData[i++] = (byte) colStart; // b

                    if (this.alpha)
                    {
                        // Alpha is always written as 255. The source pixel's alpha byte is never
                        // read.
                        rawData[i++] = (byte) 255; // a
                    }

                    if (this.filterType != 0)
                    {
                        if (colPos == this.width - 1)
                        {
                            if (this.filterType == 1)
                            {
                                filterSub(rawData, patchOff, this.width);
                            }

                            if (this.filterType == 2)
                            {
                                filterUp(rawData, patchOff, this.width);
                            }
                        } // end this row stuff
                    }

                    colPos++;

                    if (colPos == this.width)
                    {
                        colPos = 0;
                    }
                }

                // Only i bytes are written, because the last pass can fill less than rawData
                // holds.
                compressor.write(rawData, 0, i);

                startRow += totalRowsPerChunk;
                rowsLeft -= totalRowsPerChunk;

                // Example: height 200 after 65 rows reports 32.
                notifyProgress(startRow * 100 / this.height);
            }

            // Closing finishes the deflate stream. All rows then go into one IDAT chunk whose
            // length is known only at this point.
            compressor.close();

            rawData = bytes.toByteArray();
            dataLength = rawData.length;

            int footerMarker;

            this.crc.reset();
            this.position = writeInt(dataLength, this.position);
            this.position = writeBytes(chunkTypeData, this.position);
            this.crc.update(chunkTypeData);

            footerMarker = this.position;
            {
                // Does the same as writeBytes, copying the whole compressed block straight into
                // output.
                int i1, i2;
                i1 = footerMarker;
                i2 = dataLength;

                byte[] data1 = rawData;

                this.length = Math.max(this.length, i1 + i2);
                if (i2 + i1 > this.output.length)
                {
                    int growBy = Math.max(1000, i2);
                    this.output = resizeBuffer(this.output, this.output.length + growBy);
                }
                System.arraycopy(data1, 0, this.output, i1, i2);
            }

            footerMarker += dataLength;

            this.position = footerMarker;

            this.crc.update(rawData, 0, dataLength);
            this.crcValue = this.crc.getValue();
            this.position = writeInt((int) this.crcValue, this.position);

            return true;
        }
        catch (IOException e)
        {
            // Only the text of the IOException is kept in the new exception.
            throw new RuntimeException("writeImageData: " + e);
        }
    }
}
