package unnamed;

import com.privotix.main.LicenseManager;
import java.util.Vector;

/**
 * The undo history of the bitmap being painted (one for the application).
 *
 * <p>A step is a whole stroke (startStroke to the next startStroke) or a fill. While a step is
 * open, its dirty rectangle grows with each stamp; a fill makes it the whole image. The step is
 * committed by the next startStroke or fill, commit, undo or redo: the rectangle is cut down to
 * the pixels that really changed, and the step keeps them as before XOR after, so the same data
 * undoes and redoes it. A copy of the pixels as of the last commit gives the before values.
 *
 * <p>At most maxSteps steps and maxMemory KB of step pixels are kept; the oldest go first. A new
 * step after an undo drops the steps that could be redone.
 */
public final class EditHistory
{
    private static EditHistory instance;

    private Bitmap bitmap;
    /** The pixels as of the last commit; null until the first change after setBitmap or reset. */
    private int[] saved;
    /** The open step's dirty rectangle, inclusive; empty while dirtyX1 > dirtyX2. */
    private int dirtyX1, dirtyY1, dirtyX2, dirtyY2;

    /** Steps 0 to position-1 can be undone, steps from position on redone. */
    private final Vector steps = new Vector();
    private int position;
    /** Bytes held by the steps. */
    private int memory;

    /** The limits saved in Options. */
    private int maxSteps = LicenseManager.getLicense().getEntryLimit();
    private int maxMemory = LicenseManager.getLicense().getSizeLimit();

    private EditHistory()
    {
        clearDirty();
    }

    public static EditHistory getInstance()
    {
        if (instance == null)
        {
            instance = new EditHistory();
        }
        return instance;
    }

    /**
     * Starts an empty history on the bitmap.
     */
    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        reset();
    }

    /**
     * Forgets all steps and the open one.
     */
    public final void reset()
    {
        steps.removeAllElements();
        position = 0;
        memory = 0;
        saved = null;
        clearDirty();
    }

    public final void setMaxSteps(int maxSteps)
    {
        this.maxSteps = maxSteps;
        trim();
    }

    /**
     * @param maxMemory the limit in KB
     */
    public final void setMaxMemory(int maxMemory)
    {
        this.maxMemory = maxMemory;
        trim();
    }

    /**
     * Commits the open step and opens a new one.
     */
    public final void startStroke()
    {
        commit();
    }

    /**
     * Called before a stamp of the size centred on (x, y) is painted.
     */
    public final void recordStamp(int x, int y, int size)
    {
        prepare();
        int left = x - (size >>> 1);
        int top = y - (size >>> 1);
        dirtyX1 = Math.min(dirtyX1, Math.max(left, 0));
        dirtyY1 = Math.min(dirtyY1, Math.max(top, 0));
        dirtyX2 = Math.max(dirtyX2, Math.min(left + size - 1, bitmap.getWidth() - 1));
        dirtyY2 = Math.max(dirtyY2, Math.min(top + size - 1, bitmap.getHeight() - 1));
    }

    /**
     * Called before a fill is painted; the fill is a step of its own over the whole image.
     */
    public final void recordFill(int x, int y, int srcColor, int targetColor)
    {
        commit();
        prepare();
        dirtyX1 = 0;
        dirtyY1 = 0;
        dirtyX2 = bitmap.getWidth() - 1;
        dirtyY2 = bitmap.getHeight() - 1;
    }

    /**
     * Ends the open step. A step that changed no pixel records nothing.
     */
    public final void commit()
    {
        int[] r = findChanges();
        clearDirty();
        if (r == null)
        {
            return;
        }
        int width = bitmap.getWidth();
        int[] pixels = bitmap.getPixels();
        int w = r[2] - r[0] + 1;
        int h = r[3] - r[1] + 1;
        int[] diff = new int[w * h];
        for (int j = 0, k = 0; j < h; j++)
        {
            for (int i = 0, p = (r[1] + j) * width + r[0]; i < w; i++, p++, k++)
            {
                diff[k] = pixels[p] ^ saved[p];
                saved[p] = pixels[p];
            }
        }
        while (steps.size() > position)
        {
            drop(steps.size() - 1);
        }
        steps.addElement(new Step(r[0], r[1], w, h, diff));
        position++;
        memory += diff.length * 4;
        trim();
    }

    public final boolean canUndo()
    {
        return position > 0 || findChanges() != null;
    }

    public final boolean canRedo()
    {
        return position < steps.size() && findChanges() == null;
    }

    /**
     * Restores the pixels from before the last step.
     *
     * @return false when there was nothing to undo
     */
    public final boolean undo()
    {
        commit();
        if (position == 0)
        {
            return false;
        }
        toggle((Step) steps.elementAt(--position));
        return true;
    }

    /**
     * Paints the last undone step again.
     *
     * @return false when there was nothing to redo
     */
    public final boolean redo()
    {
        commit();
        if (position == steps.size())
        {
            return false;
        }
        toggle((Step) steps.elementAt(position++));
        return true;
    }

    /** Takes the copy of the pixels before the first change after setBitmap or reset. */
    private void prepare()
    {
        if (saved == null)
        {
            int[] pixels = bitmap.getPixels();
            saved = new int[pixels.length];
            System.arraycopy(pixels, 0, saved, 0, pixels.length);
        }
    }

    private void clearDirty()
    {
        dirtyX1 = dirtyY1 = Integer.MAX_VALUE;
        dirtyX2 = dirtyY2 = -1;
    }

    /**
     * The bounds {x1, y1, x2, y2} (inclusive) of the pixels in the dirty rectangle that differ
     * from the copy, or null when none do.
     */
    private int[] findChanges()
    {
        if (dirtyX1 > dirtyX2 || dirtyY1 > dirtyY2)
        {
            return null;
        }
        int width = bitmap.getWidth();
        int[] pixels = bitmap.getPixels();
        int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = -1, y2 = -1;
        for (int y = dirtyY1; y <= dirtyY2; y++)
        {
            for (int x = dirtyX1, p = y * width + dirtyX1; x <= dirtyX2; x++, p++)
            {
                if (pixels[p] != saved[p])
                {
                    x1 = Math.min(x1, x);
                    x2 = Math.max(x2, x);
                    y1 = Math.min(y1, y);
                    y2 = y;
                }
            }
        }
        if (x2 < 0)
        {
            return null;
        }
        return new int[] { x1, y1, x2, y2 };
    }

    /** Applies a step's XOR to the bitmap and the copy: undoes it when done, redoes it when undone. */
    private void toggle(Step step)
    {
        int width = bitmap.getWidth();
        int[] pixels = bitmap.getPixels();
        for (int j = 0, k = 0; j < step.height; j++)
        {
            for (int i = 0, p = (step.y + j) * width + step.x; i < step.width; i++, p++, k++)
            {
                pixels[p] ^= step.diff[k];
                saved[p] ^= step.diff[k];
            }
        }
    }

    /**
     * Drops the oldest steps while over a limit. Without undo steps the newest redo steps go, so
     * the rest still redo in order.
     */
    private void trim()
    {
        while (steps.size() > 0 && (steps.size() > maxSteps || memory > maxMemory * 1024))
        {
            if (position > 0)
            {
                drop(0);
                position--;
            }
            else
            {
                drop(steps.size() - 1);
            }
        }
    }

    private void drop(int index)
    {
        memory -= ((Step) steps.elementAt(index)).diff.length * 4;
        steps.removeElementAt(index);
    }

    /** The changed rectangle of a step and its pixels, before XOR after. */
    private static final class Step
    {
        final int x, y, width, height;
        final int[] diff;

        Step(int x, int y, int width, int height, int[] diff)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.diff = diff;
        }
    }
}
