package unnamed;

import static org.junit.Assert.*;

import com.privotix.main.LicenseManager;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import org.junit.*;

/** Share: the uploads against the upload stub, MMS, and the upload's request and status rules. */
public class ShareTest
{
    private static Process proxy;
    private static File uploads;
    private static File mms;
    private static String url;
    private static MainMenuScreen menu;
    private static EditorCanvas editor;

    @BeforeClass
    public static void boot() throws Exception
    {
        uploads = Files.createTempDirectory("uploads").toFile();
        mms = Files.createTempDirectory("mms").toFile();
        System.setProperty("mms.dir", mms.getPath());
        // The stub stops by itself after 60 s without a request.
        proxy = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/proxy/UploadProxy.java", "0",
                uploads.getPath(), "60").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(proxy.getInputStream())).readLine();
        url = line.substring(line.indexOf("http://"), line.indexOf("/ ") + 1) + "proxy";
        EmulatorSupport.setAppProperty("Upload-URL", url);
        EmulatorSupport.startProgram();
        onUi(() -> {
            menu = new MainMenuScreen();
            menu.show();
            EditorPanel panel = new EditorPanel(menu);
            EditorPanel.getWidthField(panel).setText("120");
            EditorPanel.getHeightField(panel).setText("80");
            new ResizeAction(panel).onAction(new Listener(menu));
            editor = MainMenuScreen.getDocument(menu);
        }, true);
    }

    @AfterClass
    public static void stop() throws IOException
    {
        proxy.destroy();
        for (File d : new File[] {uploads, mms})
        {
            Files.walk(d.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    /** Runs the task on the event thread; with wait, until it ends (rethrowing its error). */
    private static Throwable[] onUi(Runnable task, boolean wait) throws Exception
    {
        Throwable[] done = new Throwable[1];
        AppContext.getInstance().callSerially(() -> {
            try
            {
                task.run();
                done[0] = new Exception("ok");
            }
            catch (Throwable t)
            {
                done[0] = t;
            }
        });
        while (wait && done[0] == null)
        {
            Thread.sleep(10);
        }
        if (wait && !"ok".equals(done[0].getMessage()))
        {
            throw new AssertionError(done[0]);
        }
        return done;
    }

    /** Taps the first of the buttons (OK / send). */
    private static void tapOk(Screen screen, Panel buttons)
    {
        Item ok = buttons.getComponentAt(0);
        int x = ok.getAbsoluteX() + ok.getWidth() / 2;
        int y = ok.getAbsoluteY() + ok.getHeight() / 2;
        screen.handlePress(x, y);
        screen.handleRelease(x, y);
    }

    private static File await(File file) throws Exception
    {
        await(file::exists);
        return file;
    }

    private static void await(java.util.function.BooleanSupplier condition) throws Exception
    {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void assertPng(File file) throws Exception
    {
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(file);
        assertEquals(120, image.getWidth());
        assertEquals(80, image.getHeight());
    }

    /** Fills the uploader's form, presses OK and returns the fields the stub stored. */
    private Properties upload(Action uploader, String login) throws Exception
    {
        int n = uploads.list().length + 1;
        onUi(() -> {
            uploader.onAction(new Listener(menu));
            Parser form = (Parser) AppContext.getInstance().getCurrentScreen();
            form.login.setText(login);
            form.password.setText("secret");
            form.title.setText("Sunset");
            tapOk(form, (Panel) form.getComponentAt(1));
        }, true);
        File dir = await(new File(uploads, "upload-" + n));
        assertPng(new File(dir, "picture.png"));
        Properties fields = new Properties();
        fields.load(new FileInputStream(new File(dir, "fields.properties")));
        assertEquals(login, fields.getProperty("user"));
        assertEquals("secret", fields.getProperty("password"));
        assertEquals("Sunset", fields.getProperty("title"));
        return fields;
    }

    @Test
    public void facebookUploadsThePictureAndKeepsTheLogin() throws Exception
    {
        upload(new FacebookUploader(new ShareListener(menu), editor), "me@example.com");
        await(() -> "me@example.com".equals(LicenseManager.getLicense().getName()));
    }

    @Test
    public void flickrUploadsThePictureAndKeepsTheLogin() throws Exception
    {
        upload(new FlickrUploader(new ShareListener(menu), editor), "flickrname");
        await(() -> "flickrname".equals(LicenseManager.getLicense().getPhone()));
    }

    @Test
    public void emailSendsThePictureToTheAddress() throws Exception
    {
        assertTrue(upload(new EmailSender(new ShareListener(menu), editor), "friend@example.org")
                .getProperty("agent").startsWith("[demo="));
    }

    @Test
    public void mmsWritesAMessageWithThePictureAndRefusesAnEmptyNumber() throws Exception
    {
        MmsSender sender = new MmsSender(new ShareListener(menu));
        Screen form = SendDialog.getMmsForm(SendDialog.getInstance());
        Panel grid = (Panel) form.getComponentAt(0);
        Panel buttons = (Panel) grid.getComponentAt(grid.getComponentCount() - 1);
        // Empty number: a message, the dialog stays and nothing is sent.
        Throwable[] refused = onUi(() -> {
            MmsAction.create(sender).onAction(new Listener(menu));
            SendDialog.getPhoneField(SendDialog.getInstance()).setText("");
            tapOk(form, buttons);
        }, false);
        await(() -> AppContext.getInstance().getCurrentScreen() instanceof Popup);
        ((Popup) AppContext.getInstance().getCurrentScreen()).close();
        await(() -> refused[0] != null);
        onUi(() -> assertSame(form, AppContext.getInstance().getCurrentScreen()), true);
        assertEquals(0, mms.list().length);

        onUi(() -> {
            SendDialog.getPhoneField(SendDialog.getInstance()).setText("+15550100");
            tapOk(form, buttons);
        }, true);
        File dir = new File(mms, "message-1");
        String text = new String(Files.readAllBytes(await(new File(dir, "message.txt")).toPath()), "UTF-8");
        assertTrue(text, text.startsWith("To: mms://+15550100\nSubject: Painting\nPart: picture.png image/png "));
        assertPng(new File(dir, "picture.png"));
    }

    /** The URL of a server for one request (or 10 s): it keeps the request and answers the status line. */
    private static String serveOnce(String status, ByteArrayOutputStream request) throws IOException
    {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        new Thread(() -> {
            try (ServerSocket ss = server; Socket s = ss.accept())
            {
                s.setSoTimeout(5000);
                InputStream in = s.getInputStream();
                while (!request.toString("ISO-8859-1").endsWith("--\r\n"))
                {
                    request.write(in.read());
                }
                s.getOutputStream().write((status + "\r\nContent-Length: 0\r\n\r\n").getBytes("ISO-8859-1"));
            }
            catch (IOException e)
            {
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/p";
    }

    @Test
    public void theRequestIsAMultipartFormOfTheFieldsAndThePicture() throws Exception
    {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        Hashtable fields = new Hashtable();
        fields.put("title", "Sunset");
        MultipartHttpRequest post = new MultipartHttpRequest(serveOnce("HTTP/1.1 200 OK", request), fields,
                "picture", "picture.png", "image/png", new byte[] {1, 2, 3});
        post.send();
        assertEquals(200, post.getResponseCode());
        String r = request.toString("ISO-8859-1");
        String b = "----------V2ymHFg03ehbqgZCaKO6jy";
        assertTrue(r, r.contains("multipart/form-data; boundary=" + b));
        assertTrue(r, r.endsWith("\r\n\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nSunset\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"picture\"; filename=\"picture.png\"\r\nContent-Type: image/png"
                + "\r\n\r\n\u0001\u0002\u0003\r\n--" + b + "--\r\n"));
    }

    /** The error of an upload to the server answering the status line, or its result. */
    private static String statusResult(String status, String login) throws Exception
    {
        EmulatorSupport.setAppProperty("Upload-URL", status == null ? url : serveOnce(status, new ByteArrayOutputStream()));
        UploadTask task = new UploadContextFactory(null, editor).createUploadTask(editor, login, "", "t", Photo.PNG, 80);
        try
        {
            task.execute();
            return task.getResultMessage();
        }
        catch (IOException e)
        {
            return e.getMessage();
        }
        finally
        {
            EmulatorSupport.setAppProperty("Upload-URL", url);
        }
    }

    @Test
    public void status200IsSuccessOtherCodesAreErrorsWithTheServersMessage() throws Exception
    {
        assertTrue(statusResult(null, "someone").matches("Sent successful: \\d+ KB"));
        assertEquals("400: Missing user", statusResult(null, ""));
        assertEquals("Code: 503", statusResult("HTTP/1.1 503", "someone"));
    }
}
