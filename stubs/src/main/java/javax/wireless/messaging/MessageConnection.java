/*
 * Stand-in for WMA (JSR 120/205, javax.wireless.messaging), which no registry serves here: only
 * the members the program calls. Messages are not sent: org.microemu.cldc.mms.Connection writes
 * each one to a folder (see there).
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * What Connector.open("mms://number") returns.
 */
public interface MessageConnection extends Connection
{
    String MULTIPART_MESSAGE = "multipart";

    /** A new message of the type, addressed to the connection's address. */
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
