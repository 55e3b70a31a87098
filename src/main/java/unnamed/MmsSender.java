package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

/**
 * Sends the current picture as an MMS: shows SendDialog, and its send runs this task, which
 * encodes the picture in the chosen format and size and sends it with the subject to the number
 * through WMA.
 */
final class MmsSender extends BackgroundTask implements Callback
{
    private final ShareListener share;
    private String phone;
    private String subject;
    private int size;
    private Photo format;
    private byte[] payload;

    MmsSender(ShareListener share)
    {
        this.share = share;
    }

    final void show()
    {
        SendDialog dialog = SendDialog.getInstance();
        dialog.setCallback(this);
        dialog.show();
    }

    /**
     * Takes what the dialog holds and starts sending, showing the progress.
     */
    public final void run()
    {
        SendDialog dialog = SendDialog.getInstance();
        phone = dialog.getPhone();
        subject = dialog.getSubject();
        size = dialog.getSizeIndex();
        format = dialog.getFormat();
        ProgressDialog.show(this);
        start();
    }

    public final void execute() throws IOException
    {
        Context picture = MainMenuScreen.getDocument(ShareListener.getOwner(share));
        try
        {
            Image image = ImageChooser.scale(picture.captureFrame(), size);
            payload = ImageEncoder.encode(image, format, 100, new ProgressReporter(this, 60));
        }
        finally
        {
            picture.clearOverlay();
        }
        reportProgress(60);
        String type = format.getFormatName();
        MessageConnection connection = (MessageConnection) Connector.open("mms://" + phone);
        try
        {
            MultipartMessage message = (MultipartMessage) connection.newMessage(MessageConnection.MULTIPART_MESSAGE);
            message.setSubject(subject);
            message.addMessagePart(new MessagePart(payload, "image/" + type, "picture", "picture." + type, null));
            connection.send(message);
        }
        finally
        {
            connection.close();
        }
        reportProgress(100);
    }

    public final String getResultMessage()
    {
        return "MMS sent to " + phone + ": " + payload.length / 1024 + " KB";
    }
}
