/*
 * A background task that captures a frame from its picture context and encodes it in the chosen
 * format and quality. It then sends the image with user, password, title, description and an agent
 * string as a multipart HTTP request. Encoding reports progress up to 60 and a successful send
 * reaches 100. On HTTP 200 the subclass's onSuccess receives the license record, which is then
 * saved; any other status becomes an IOException. getResultMessage reads the encoded payload, so
 * it needs execute to have run first.
 */
package unnamed;

import com.privotix.main.LicenseManager;
import com.privotix.main.LicenseRecord;
import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.io.HttpConnection;

public abstract class UploadTask extends BackgroundTask {
    private Context picture;
    protected String userName;
    protected String password;
    private String title;
    private String description;
    private Photo format;
    private int quality;
    /**
     * Encoded image bytes from the last execute, used for both the request body and the size in
     * the result message.
     */
    private byte[] payload;

    public UploadTask(Context picture, String password, String title, String description, Photo format, int quality) {
        this.picture = picture;
        this.password = password;
        this.title = title;
        this.description = description;
        this.format = format;
        this.quality = quality;
    }

    public final void execute() throws IOException {
        try {
            Image userImage = this.picture.captureFrame();
            ProgressReporter progressReporter = new ProgressReporter(this, 60);
            this.payload = ImageEncoder.encode(userImage, this.format, this.quality, progressReporter);
        } finally {
            // The picture's frame is released even when encoding throws.
            this.picture.clearOverlay();
        }
        reportProgress(60);
        // Built as three bracketed pairs, for example "[demo=1],..." for the free version and
        // "[demo=0],..." otherwise, followed by platform and version labels.
        String agent = "[demo=" + ((LicenseManager.isFreeVersion()) ? 1 : 0) + "],[platform=" + LicenseManager.getPlatform() + "]" + ",[appVer=" + LicenseManager.getVersionLabel() + "]";
        Hashtable fields = new Hashtable();
        fields.put("user", this.userName);
        fields.put("password", this.password);
        fields.put("title", this.title);
        fields.put("description", this.description);
        fields.put("agent", agent);
        // The app property Upload-URL is used when present; a null property falls back to the
        // built-in address.
        String url = LicenseManager.getMidlet().getAppProperty("Upload-URL");
        String type = this.format.getFormatName();
        // The file name and MIME type come from the format name, so a name of "jpeg" gives
        // "picture.jpeg" and "image/jpeg".
        MultipartHttpRequest upload = new MultipartHttpRequest(url != null ? url : "https://www.sketchapp.example/proxy/engine/proxy2.php", fields, "picture", "picture." + type, "image/" + type, this.payload);
        upload.send();
        int statusCode = upload.getResponseCode();
        if (statusCode == HttpConnection.HTTP_OK) {
            onSuccess(LicenseManager.getLicense());
            LicenseManager.saveLicense();
            reportProgress(100);
        } else {
            String reasonPhrase = upload.getResponseMessage();
            // The error message includes the reason phrase when the server gives one, for example
            // "404: Not Found", and otherwise reads "Code: 404".
            if (reasonPhrase != null) {
                throw new IOException(statusCode + ": " + reasonPhrase);
            }
            throw new IOException("Code: " + statusCode);
        }
    }

    protected abstract void onSuccess(LicenseRecord license);

    public final String getResultMessage() {
        // Integer division rounds down, so 1500 bytes report as 1 KB. Before execute has set
        // payload, this throws NullPointerException.
        int sizeKB = this.payload.length / 1024;
        return "Sent successful: " + sizeKB + " KB";
    }
}
