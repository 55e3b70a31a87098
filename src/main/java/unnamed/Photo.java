package unnamed;

/**
 * A picture format for encoding. PNG is the only one.
 */
public final class Photo
{
    public static final Photo PNG = new Photo("png");

    private final String formatName;

    private Photo(String formatName)
    {
        this.formatName = formatName;
    }

    /**
     * The short name, which is also the file extension.
     */
    public final String getFormatName()
    {
        return formatName;
    }
}
