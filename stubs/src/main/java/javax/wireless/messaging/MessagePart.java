/*
 * Stand-in for WMA (JSR 120/205, javax.wireless.messaging), which no registry serves here: only
 * the members the program calls. Messages are not sent: org.microemu.cldc.mms.Connection writes
 * each one to a folder (see there).
 */
package javax.wireless.messaging;

/**
 * One part of a MultipartMessage: its bytes, MIME type, content id and location (file name).
 */
public class MessagePart
{
    private final byte[] contents;
    private final String mimeType;
    private final String contentId;
    private final String contentLocation;

    public MessagePart(byte[] contents, String mimeType, String contentId, String contentLocation,
            String enc)
    {
        this.contents = contents;
        this.mimeType = mimeType;
        this.contentId = contentId;
        this.contentLocation = contentLocation;
    }

    public byte[] getContent()
    {
        return contents;
    }

    public String getMIMEType()
    {
        return mimeType;
    }

    public String getContentID()
    {
        return contentId;
    }

    public String getContentLocation()
    {
        return contentLocation;
    }
}
