package unnamed;

/**
 * The application log: lines go to the error stream unless the display's log level is above
 * the error level.
 */
public final class AppLog
{
    /** The level of error lines; AppContext.setLogLevel sets the lowest level logged. */
    static final int ERROR = 4;

    private AppLog()
    {
    }

    public static void error(String message)
    {
        if (AppContext.getInstance() == null || AppContext.getInstance().getLogLevel() <= ERROR)
        {
            System.err.println("ERROR: " + message);
        }
    }
}
