package unnamed;

/**
 * Sends the picture by e-mail through the upload proxy: the form of ExportContextFactory, whose
 * login is the address the e-mail goes to.
 */
final class EmailSender implements Action
{
    private final ShareListener share;
    private final Context picture;

    EmailSender(ShareListener share, Context picture)
    {
        this.share = share;
        this.picture = picture;
    }

    public final void onAction(Listener event)
    {
        Parser.open(new ExportContextFactory(share, picture), "Send by e-mail");
    }
}
