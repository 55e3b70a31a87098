package unnamed;

import java.util.zip.Deflater;

/**
 * Compresses to the zlib format (as PNG needs) with java.util.zip.Deflater. Call deflate until
 * isDrained after setInput or flush, and until isFinished after finish.
 */
public final class DeflaterEngine
{
    private final Deflater deflater;
    /** A sync flush was asked for and its output is not all out yet. */
    private boolean flushing;

    public DeflaterEngine(int level)
    {
        this.deflater = new Deflater(level);
    }

    public final void setInput(byte[] b, int off, int len)
    {
        deflater.setInput(b, off, len);
    }

    /**
     * Returns the number of compressed bytes put into buf; 0 when there are none yet.
     */
    public final int deflate(byte[] buf, int off, int len)
    {
        if (!flushing)
        {
            return deflater.deflate(buf, off, len);
        }
        int count = deflater.deflate(buf, off, len, Deflater.SYNC_FLUSH);
        // A flush that did not fill the buffer is complete.
        if (count < len)
        {
            flushing = false;
        }
        return count;
    }

    /**
     * True when all input is taken and no flush output is waiting.
     */
    public final boolean isDrained()
    {
        return deflater.needsInput() && !flushing;
    }

    /**
     * Makes everything given so far come out of deflate, ending on a byte boundary.
     */
    public final void flush()
    {
        flushing = true;
    }

    public final void finish()
    {
        deflater.finish();
    }

    public final boolean isFinished()
    {
        return deflater.finished();
    }
}
