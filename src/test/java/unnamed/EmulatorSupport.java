package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.Attributes;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: boots MicroEmulator's device in this JVM without a window (as its Headless
 * launcher does), so tests can use javax.microedition.lcdui (Image, Canvas, Display, ...),
 * RecordStore and file:// connections, and construct MIDlets (new PrivotixMidlet()).
 * Call start() first in every test that needs it; the device is booted once per JVM.
 * The device: a 240x320 touch screen; records kept in memory; file:/// rooted in a new temporary
 * folder (fileRoot(), with the root c/); app properties from target/privotix-paint.jad (written by
 * the build before the tests run).
 */
public final class EmulatorSupport
{
    private static Emulator emulator;

    private static File fileRoot;

    private EmulatorSupport()
    {
    }

    /** Boots the emulated device once per JVM; later calls do nothing. */
    public static synchronized void start()
    {
        if (emulator != null)
        {
            return;
        }
        EmulatorContext context = new EmulatorContext()
        {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();

            private final InputMethod inputMethod = new J2SEInputMethod();

            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent()
            {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod()
            {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay()
            {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager()
            {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name)
            {
                return EmulatorSupport.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url)
            {
                return false;
            }
        };
        try
        {
            Emulator e = new Emulator(context);
            e.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320")),
                    new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
            File root = File.createTempFile("privotix-fs", "");
            root.delete();
            new File(root, "c").mkdirs();
            e.registerImplementation("org.microemu.cldc.file.FileSystem",
                    Collections.singletonMap("fsRoot", root.getPath() + File.separator), true);
            File jad = new File("target/privotix-paint.jad");
            if (jad.exists())
            {
                FileInputStream in = new FileInputStream(jad);
                try
                {
                    e.appProperties().read(in);
                }
                finally
                {
                    in.close();
                }
            }
            // A current MIDlet for threads that have none (the toolkit's event thread, ...): lcdui
            // loads resources (Image.createImage("/x.png")) through the current MIDlet's class.
            MIDletBridge.setCurrentMIDlet(new MIDlet()
            {
                protected void startApp()
                {
                }

                protected void pauseApp()
                {
                }

                protected void destroyApp(boolean unconditional)
                {
                }
            });
            MIDletBridge.setThreadMIDletContext(null);
            fileRoot = root;
            emulator = e;
        }
        catch (IOException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Boots the device, then starts the toolkit with a MIDlet and the theme, as the MIDlet's start
     * does before it builds the menu.
     */
    public static void startProgram() throws IOException
    {
        start();
        com.privotix.main.PrivotixMidlet midlet = new com.privotix.main.PrivotixMidlet();
        com.privotix.main.LicenseManager.setMidlet(midlet);
        AppContext.init(midlet);
        com.privotix.main.LicenseManager.setResourceLoader(ResourceArchive.open("/privotix_theme.res"));
    }

    /** Presses and releases the pointer in the middle of the item. */
    public static void tap(Screen screen, Item item)
    {
        int x = item.getAbsoluteX() + item.getWidth() / 2;
        int y = item.getAbsoluteY() + item.getHeight() / 2;
        screen.handlePress(x, y);
        screen.handleRelease(x, y);
    }

    /** The folder that file:/// maps to (file:///c/x.png is fileRoot()/c/x.png). */
    public static File fileRoot()
    {
        start();
        return fileRoot;
    }

    /** Sets an app property (what MIDlet.getAppProperty returns), e.g. Upload-URL. */
    public static void setAppProperty(String key, String value)
    {
        start();
        emulator.appProperties().getMainAttributes().put(new Attributes.Name(key), value);
    }

    /** Common, with access to its app properties (the jad). */
    private static final class Emulator extends Common
    {
        Emulator(EmulatorContext context)
        {
            super(context);
        }

        java.util.jar.Manifest appProperties()
        {
            return jad;
        }
    }
}
