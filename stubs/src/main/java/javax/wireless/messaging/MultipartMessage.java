/*
 * Stand-in for WMA (JSR 120/205, javax.wireless.messaging), which no registry serves here: only
 * the members the program calls. Messages are not sent: org.microemu.cldc.mms.Connection writes
 * each one to a folder (see there).
 */
package javax.wireless.messaging;

/**
 * An MMS: a subject and parts.
 */
public interface MultipartMessage extends Message
{
    void setSubject(String subject);

    void addMessagePart(MessagePart part);
}
