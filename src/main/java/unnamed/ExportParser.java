package unnamed;

/**
 * The form of ExportContextFactory: the login is an e-mail address (the Facebook account's, or
 * the address an e-mail goes to).
 */
final class ExportParser extends Parser
{
    ExportParser()
    {
        super("E-mail:", javax.microedition.lcdui.TextField.EMAILADDR);
    }
}
