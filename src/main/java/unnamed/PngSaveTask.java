package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * A task that encodes the image of the current Context and writes it
 * as a file to the device filesystem. This might be a long-running
 * operation.
 */
public final class PngSaveTask extends BackgroundTask
{
    /**
     * @param doc the document to save
     * @param filename path of the file to write
     */
    public PngSaveTask(Context doc, String filename, Photo format,
                        int compression)
    {
        this.document = doc;
        this.fileName = filename;
        this.format = format;
        this.quality = compression;
    }

    /**
     * Progress runs 20 after capture, up to 80 while encoding, 80 after encoding and 100 once the
     * file is closed. clearOverlay runs even when a step throws.
     */
    public final void execute()
    {
        try
        {
            OutputStream out = null;
            FileConnection fc = null;

            try
            {
                Image image = this.document.captureFrame();

                reportProgress(20);
                ProgressReporter pc = new ProgressReporter(this, 80);

                byte[] bytes = ImageEncoder.encode(image, this.format, this.quality, pc);

                // Whole kilobytes, rounded down: 1500 bytes reports 1 KB, and anything under 1024
                // bytes reports 0.
                sizeKb = bytes.length / 1024;

                reportProgress(80);

                String filename = this.fileName;
                StreamWriter w = new BytesWriter(this, bytes);

                // The filename is appended as-is, so it must already be a full path in the form
                // FileConnection URLs use.
                String url = "file://" + filename;

                try
                {
                    // The final true asks for timeout exceptions.
                    fc = (FileConnection) Connector.open(url, Connector.READ_WRITE, true);

                    if (!fc.exists())
                    {
                        fc.create(); // create the file
                    }
                    else
                    {
                        // Important. Set the size to zero as trying to write
                        // less bytes than the size of the file
                        // will leave in it anything behind.
                        fc.truncate(0);
                    }

                    out = fc.openOutputStream();

                    w.writeTo(out);

                    out.flush();
                }
                catch (IOException e)
                {
                    // The exception is rethrown unchanged. The finally below still closes the
                    // stream and the connection.
                    throw e;
                }
                finally
                {
                    // Close failures are swallowed so they cannot replace an exception already in
                    // flight.
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    if (fc != null)
                    {
                        try
                        {
                            fc.close();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

                // We are done.
                reportProgress(100);
            }
            finally
            {
                document.clearOverlay();
            }
        }
        catch (Throwable t)
        {
            // Checked exceptions leave save() unwrapped. rethrow never returns normally.
            throw rethrow(t);
        }
    }

    @Override
    public final String getResultMessage()
    {
        // Reports 0 KB until a save has run.
        return new StringBuffer().append("Saved: ").append(sizeKb).append(" KB").toString();
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is unchecked, so the throwable is thrown as it is, whatever its type.
        throw (T) thrown;
    }

    // -------------------------------------------------------------
    private String fileName;
    private Context document;
    private Photo format;
    private int quality;

    private int sizeKb;
}
