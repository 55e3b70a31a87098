package unnamed;

import java.io.IOException;

/**
 * <p>Shows the progress of a {@link BackgroundTask}, and its result or error.
 *
 * <p>The <code>onComplete</code> handler can be used for additional operations
 * after the task is done.
 *
 */
public class ProgressDialog implements ProgressListener, ErrorListener
{
    /** The show dialog. All changes should be reflected in here. */
    private DialogWindow panel;

    /** Box that shows the progress and the result. */
    private TextField textArea;

    /** Button that cancels the task, or confirms when it is finished. */
    private Button actionButton;

    /** Cancel operation. Used for cancellable tasks. On a finished operation this changes to OK. */
    private Action cancelAction;

    /** Only used after the operation finished. */
    private Action okAction;

    /** To be executed when the dialog is complete. */
    private Action onComplete;

    /**
     * Creates a new dialog and registers it as listener of the task.
     * If an <code>onComplete</code> {@link Action} is present, it is
     * added to the button when the task is done.
     */
    private ProgressDialog(final BackgroundTask task, final Action onComplete)
    {
        // Private; show and showWith create the dialog and also display it.
        this.onComplete = onComplete;

        task.setErrorListener(this);
        task.setProgressListener(this);

        // Cancels the current job:
        this.cancelAction = new CancelHandler(this, task);

        // Operation successful:
        this.okAction = new CloseHandler(this);

        // Setup main dialog:
        panel = new DialogWindow();
        panel.getStyle().setMargin(1, 0);
        panel.setLayout(new BorderLayoutManager());

        // Progress indicator: Main message
        textArea = new TextField();
        textArea.setEditable(false);
        textArea.setFocusable(false);
        // Needs textArea and panel, which is why both exist before this call.
        showProgress(0);
        panel.addPart("Center", textArea);

        // Action button:
        final Panel buttonGroup = new Panel(new FlowLayout(4));
        // Starts as Cancel and turns into OK in showDone or showError.
        actionButton = new Button(new ListItem(CANCEL_LABEL));
        actionButton.setAlignment(4);
        buttonGroup.addItem(actionButton);
        panel.addPart("South", buttonGroup);

        // Cancels the task when pressed:
        actionButton.setAction(cancelAction);

        // Force everything to show once:
        panel.relayout();
        panel.repaint();
    }

    /**
     * Creates a new dialog for the task and shows it.
     */
    public static void show(final BackgroundTask task)
    {
        final ProgressDialog presenter = new ProgressDialog(task, null);

        presenter.panel.show();
    }

    /** Show with handler. */
    public static void showWith(final BackgroundTask task, final Action onComplete)
    {
        final ProgressDialog presenter = new ProgressDialog(task, onComplete);

        presenter.panel.show();
    }

    /**
     * Swaps the cancel handler for the close handler, so the button no longer cancels. onComplete
     * is not added on error.
     */
    public final void showError(final Throwable t)
    {
        // An error occured:
        System.out.println(new StringBuffer().append("handleError: ").append(t).toString());
        panel.setTitle(ERROR_TITLE);
        textArea.setText(t.toString());
        AppLog.error(t.toString());
        actionButton.removeListener(cancelAction);
        actionButton.setAction(okAction);
        actionButton.setText(OK_LABEL);
        panel.relayout();
        panel.repaint();
    }

    public final void showProgress(final int prog)
    {
        textArea.setText(new StringBuffer().append(PROGRESS_TEXT).append(": ").append(prog).append(" %").toString());
        panel.relayout();
        panel.repaint();
    }

    /**
     * The completion handler is only added here, on success, next to the close handler.
     */
    public final void showDone(final BackgroundTask task)
    {
        // Show the result message of the task:
        textArea.setText(task.getResultMessage());
        panel.relayout();
        panel.repaint();

        // Show OK to advance to next panel.
        actionButton.removeListener(cancelAction);
        actionButton.setAction(okAction);

        if (onComplete != null)
        {
            actionButton.setAction(new CompletionHandler(this));
        }

        actionButton.setText(OK_LABEL);
    }

    /**
     * Static accessor for the completion handler.
     */
    static Action getOnComplete(final ProgressDialog dialog)
    {
        return dialog.onComplete;
    }

    /**
     * Static accessor for the dialog window.
     */
    static DialogWindow getPanel(final ProgressDialog dialog)
    {
        return dialog.panel;
    }

    public ProgressDialog()
    {
    }

    /**
     * Returns the given area of the source, scaled by <code>ratio</code> percent.
     */
    public static Bitmap resample(final Bitmap source, final int xMin, final int yMin, final int dstWidth, final int dstHeight, final int ratio)
    {
        // ratio is in percent and must be positive. The requested rectangle is clamped to the
        // image, so oversized or out-of-range requests are cut.
        final int srcWidth = source.getWidth();
        final int srcHeight = source.getHeight();
        final int _xMin = ProgressReporter.clamp(xMin, 0, srcWidth - 1);
        final int _xMax = ProgressReporter.clamp(xMin + dstWidth - 1, 0, srcWidth - 1);
        final int _yMin = ProgressReporter.clamp(yMin, 0, srcHeight - 1);
        final int _yMax = ProgressReporter.clamp(yMin + dstHeight - 1, 0, srcHeight - 1);
        // Target bounds are the scaled source edges. E.g. source columns 10 to 19 at 150% give
        // target 15 to 29, width 15.
        final int dstXMin = _xMin * ratio / 100;
        final int dstXMax = (_xMax + 1) * ratio / 100 - 1;
        final int dstW = dstXMax - dstXMin + 1;
        final int dstYMin = _yMin * ratio / 100;
        final int dstYMax = (_yMax + 1) * ratio / 100 - 1;
        final int dstH = dstYMax - dstYMin + 1;
        // Source step per target pixel in 24 bit fixed point (1677721600 = 100 << 24):
        final long ddx = 1677721600L / ratio + 1L;
        final int[] rgbIn = source.getPixels();
        final int[] rgbOut = new int[dstW * dstH];

        // The start is the exact source position of the first target pixel. E.g. target 15 at 150%
        // starts at source 10.
        long srcYFP = dstYMin * 1677721600L / ratio;
        long srcXFP = dstXMin * 1677721600L / ratio;

        int sy, dstY, dstX, srcRow, destRow, sx;
        long srcXFP_tmp;

        // fill the dstImg line by line
        for (dstY = dstYMin; dstY <= dstYMax; dstY++)
        {
            sy = (int)(srcYFP >>> 24);
            // The row base minus dstXMin, so the absolute dstX lands on column zero first.
            destRow = (dstY - dstYMin) * dstW - dstXMin;
            srcRow = sy * srcWidth;
            srcXFP_tmp = srcXFP;

            for (dstX = dstXMin; dstX <= dstXMax; dstX++)
            {
                sx = (int)(srcXFP_tmp >>> 24);
                rgbOut[destRow + dstX] = rgbIn[srcRow + sx];
                srcXFP_tmp += ddx;
            }

            srcYFP += ddx;
        }

        final Bitmap result = new Bitmap(rgbOut, dstW, dstH);
        result.setOpaque(true);
        return result;
    }

    /**
     *  Copies lines from the top left of the source to the top left of the destination,
     *  up to the given width and height. The positions are not used. Does not resize the Bitmap!
     */
    public static void copyPixels(final Bitmap source, final Bitmap dest, final int sx, final int sy, final int xDst, final int yDst, final int w, final int h)
    {
        int sPos = 0;
        int dPos = 0;
        final int[] srcData = source.getPixels();
        final int[] destData = dest.getPixels();
        final int sourceWidth = source.getWidth();
        final int destWidth = dest.getWidth();
        // Each line copies the smallest of w and both widths. Row starts step by each bitmap's own
        // width.
        final int lineLength = Math.min(w, Math.min(sourceWidth, destWidth));

        for (int i = 0, lines = Math.min(h, Math.min(source.getHeight(), dest.getHeight())); i < lines; i++)
        {
            // Copy until all data copied:
            System.arraycopy(srcData, sPos, destData, dPos, lineLength);
            sPos += sourceWidth;
            dPos += destWidth;
        }
    }

    /** Checksum the watermark image must have. */
    private static final int PRIVOTIX_MARK_IMAGE_CRC32 = 2090922802;

    /**
     * The resource bytes are read once for both the checksum and decoding. A different checksum
     * throws a RuntimeException without a message.
     */
    public static Bitmap loadWatermark() throws IOException
    {
        // Refuse to load a replaced watermark image:
        byte[] imageData = ResourceReader.readResource("/privotix_mark.png");

        int csum = CanvasRenderer.crc32(imageData);

        if (csum != PRIVOTIX_MARK_IMAGE_CRC32)
        {
            throw new RuntimeException();
        }
        else
        {
            final Image wm = Image.create(imageData, 0, imageData.length);
            return new Bitmap(wm);
        }
    }

    /** Label String. */
    private static final String ERROR_TITLE = "Error";

    /** Label String. */
    private static final String CANCEL_LABEL = "Cancel";

    /** Label String. */
    private static final String OK_LABEL = "OK";

    /** Label String. */
    private static final String PROGRESS_TEXT = "Processing";
}
