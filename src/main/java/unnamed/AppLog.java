package unnamed;

/**
 * The application log: lines go to the error stream.
 */
public final class AppLog
{
    private AppLog()
    {
    }

    public static void error(String message)
    {
        System.err.println("ERROR: " + message);
    }
}
