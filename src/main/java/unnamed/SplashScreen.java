package unnamed;

import com.privotix.main.LicenseManager;

/**
 * The screen shown while the program loads: the program's name. It stays for its
 * display time from when it was shown, unless paused; restart shows it again and close ends it.
 */
public final class SplashScreen extends Screen
{
    private long startTime;
    private boolean paused;
    private boolean finished;

    public SplashScreen()
    {
        Label name = new Label(LicenseManager.getMidlet().getAppProperty("MIDlet-Name"));
        name.setAlignment(4);
        addPart("Center", name);
    }

    public void show()
    {
        startTime = System.currentTimeMillis();
        super.show();
    }

    /**
     * Waits until the screen has been shown for the given time, then lets the next screen come.
     */
    public void waitDisplayTime(int millis)
    {
        while (!finished && (paused || System.currentTimeMillis() - startTime < millis))
        {
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    static void setStartTime(SplashScreen screen, long time)
    {
        screen.startTime = time;
    }

    static void setPaused(SplashScreen screen, boolean paused)
    {
        screen.paused = paused;
    }

    static void setFinished(SplashScreen screen, boolean finished)
    {
        screen.finished = finished;
    }

    void restart()
    {
        show();
    }

    void close()
    {
        finished = true;
    }
}
