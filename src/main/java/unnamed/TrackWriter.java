package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Records a drawing to a track file, big-endian as DataOutputStream writes it.
 *
 * <p>Header: int width, int height, int background colour (RGB). Then one record per call, a
 * tag byte and its values:
 * <pre>
 * 1 MODE   int mode
 * 2 STATE  int rgb, int alpha, int size, int type, int spacing   (a brush)
 * 3 SAMPLE int x, int y
 * 4 EVENT  int x, int y
 * 5 START  (no values)
 * 6 END    (no values)
 * </pre>
 * Write failures come out as RuntimeException.
 */
public final class TrackWriter
{
    private static final int MODE = 1;
    private static final int STATE = 2;
    private static final int SAMPLE = 3;
    private static final int EVENT = 4;
    private static final int START = 5;
    private static final int END = 6;

    private final FileConnection connection;
    private final DataOutputStream out;

    /**
     * Creates the file, or empties it when it exists, and writes the header.
     *
     * @param path a full path as FileConnection URLs use it, without "file://"
     */
    public TrackWriter(int width, int height, int background, String path) throws IOException
    {
        this.connection = (FileConnection) Connector.open("file://" + path, Connector.READ_WRITE);
        if (!this.connection.exists())
        {
            this.connection.create();
        }
        else
        {
            this.connection.truncate(0);
        }
        this.out = this.connection.openDataOutputStream();
        this.out.writeInt(width);
        this.out.writeInt(height);
        this.out.writeInt(background);
    }

    public final void writeMode(int mode)
    {
        try
        {
            out.writeByte(MODE);
            out.writeInt(mode);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    public final void writeState(Brush brush)
    {
        try
        {
            out.writeByte(STATE);
            out.writeInt(brush.getRgb());
            out.writeInt(brush.getAlpha());
            out.writeInt(brush.getSize());
            out.writeInt(brush.getType());
            out.writeInt(brush.getSpacing());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    public final void writeSample(int x, int y)
    {
        writePoint(SAMPLE, x, y);
    }

    public final void writeEvent(int x, int y)
    {
        writePoint(EVENT, x, y);
    }

    public final void writeStartMarker()
    {
        writeTag(START);
    }

    public final void writeEndMarker()
    {
        writeTag(END);
    }

    public final void flush() throws IOException
    {
        out.flush();
    }

    /**
     * Flushes, then closes the stream and the file.
     */
    public final void close()
    {
        try
        {
            out.flush();
            out.close();
            connection.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    private void writePoint(int tag, int x, int y)
    {
        try
        {
            out.writeByte(tag);
            out.writeInt(x);
            out.writeInt(y);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    private void writeTag(int tag)
    {
        try
        {
            out.writeByte(tag);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }
}
