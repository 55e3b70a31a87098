package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of the toolkit over an lcdui image. Bitmap keeps its pixels in an int array instead.
 */
public class Image
{
    private javax.microedition.lcdui.Image image;

    Image()
    {
    }

    Image(javax.microedition.lcdui.Image image)
    {
        this.image = image;
    }

    public static Image load(String path) throws IOException
    {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    /**
     * Data that is no image throws IllegalArgumentException, as lcdui does.
     */
    public static Image create(byte[] data, int offset, int length)
    {
        return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
    }

    /**
     * Reads a whole stream as an image; a stream that is no image throws IllegalArgumentException.
     */
    public static Image decode(InputStream is)
    {
        try
        {
            return new Image(javax.microedition.lcdui.Image.createImage(is));
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public boolean isAnimated()
    {
        return false;
    }

    /**
     * ARGB pixels row by row.
     */
    int[] getRgb()
    {
        int[] rgb = new int[getWidth() * getHeight()];
        image.getRGB(rgb, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return rgb;
    }

    /**
     * A new image of the given size, nearest pixel.
     */
    public Image scale(int width, int height)
    {
        int[] rgb = scalePixels(getRgb(), getWidth(), getHeight(), width, height);
        return new Image(javax.microedition.lcdui.Image.createRGBImage(rgb, width, height, true));
    }

    static int[] scalePixels(int[] src, int srcWidth, int srcHeight, int width, int height)
    {
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            int row = y * srcHeight / height * srcWidth;
            for (int x = 0; x < width; x++)
            {
                out[y * width + x] = src[row + x * srcWidth / width];
            }
        }
        return out;
    }

    void draw(Surface surface, Object target, int x, int y)
    {
        surface.drawObject(image, x, y, 0);
    }

    final javax.microedition.lcdui.Image getNative()
    {
        return image;
    }
}
