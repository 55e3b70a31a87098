/*
 * Stand-in for the MMS side of WMA (JSR 205), which no registry serves here. MicroEmulator's
 * Connector opens "mms://..." through the class org.microemu.cldc.<scheme>.Connection, so this
 * class is the mms scheme. Nothing is sent: each message is written to a new folder
 * message-N under the folder named by the system property mms.dir (default target/mms): the
 * part files, then message.txt with the address, the subject and one line per part.
 */
package org.microemu.cldc.mms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException
    {
        Connection c = new Connection();
        c.address = name;
        return c;
    }

    public Message newMessage(String type)
    {
        if (!MULTIPART_MESSAGE.equals(type))
        {
            throw new IllegalArgumentException("only " + MULTIPART_MESSAGE + " messages: " + type);
        }
        return new Mms();
    }

    public synchronized void send(Message msg) throws IOException
    {
        Mms mms = (Mms) msg;
        File root = new File(System.getProperty("mms.dir", "target/mms"));
        root.mkdirs();
        int n = 1;
        while (new File(root, "message-" + n).exists())
        {
            n++;
        }
        File dir = new File(root, "message-" + n);
        if (!dir.mkdir())
        {
            throw new IOException("cannot make " + dir);
        }
        StringBuffer text = new StringBuffer();
        text.append("To: ").append(address).append('\n');
        text.append("Subject: ").append(mms.subject).append('\n');
        for (int i = 0; i < mms.parts.size(); i++)
        {
            MessagePart part = (MessagePart) mms.parts.elementAt(i);
            String file = part.getContentLocation() != null ? part.getContentLocation() : part.getContentID();
            OutputStream out = new FileOutputStream(new File(dir, file));
            try
            {
                out.write(part.getContent());
            }
            finally
            {
                out.close();
            }
            text.append("Part: ").append(file).append(' ').append(part.getMIMEType()).append(' ')
                    .append(part.getContent().length).append(" bytes\n");
        }
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "message.txt")), "UTF-8");
        try
        {
            w.write(text.toString());
        }
        finally
        {
            w.close();
        }
    }

    public void close()
    {
    }

    private static final class Mms implements MultipartMessage
    {
        private String subject;
        private final Vector parts = new Vector();

        public void setSubject(String subject)
        {
            this.subject = subject;
        }

        public void addMessagePart(MessagePart part)
        {
            parts.addElement(part);
        }
    }
}
