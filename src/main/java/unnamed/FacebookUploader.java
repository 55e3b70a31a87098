package unnamed;

/**
 * Uploads the picture to Facebook: the form of ExportContextFactory, whose login is the account's
 * e-mail address.
 */
final class FacebookUploader implements Action
{
    private final ShareListener share;
    private final Context picture;

    FacebookUploader(ShareListener share, Context picture)
    {
        this.share = share;
        this.picture = picture;
    }

    public final void onAction(Listener event)
    {
        Parser.open(new ExportContextFactory(share, picture), "Facebook");
    }
}
