package unnamed;

/**
 * Encodes an image in a picture format.
 */
public final class ImageEncoder
{
    private ImageEncoder()
    {
    }

    /**
     * PNG is the only format, and its compression is fixed, so format and quality do not change
     * the result.
     */
    public static byte[] encode(Image image, Photo format, int quality, ProgressListener progress)
    {
        PngEncoder encoder = new PngEncoder(image);
        encoder.setProgressListener(progress);
        return encoder.encode();
    }
}
