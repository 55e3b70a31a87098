package unnamed;

/**
 * The form of UploadContextFactory: the login is a user name.
 */
final class ResponseParser extends Parser
{
    ResponseParser()
    {
        super("Login:", javax.microedition.lcdui.TextField.ANY);
    }
}
