package unnamed;

/**
 * A picture as the viewport shows it: the image and its pixels.
 */
public interface Document
{
    Image getImage();

    Bitmap getBitmap();
}
