package unnamed;

/**
 * Uploads the picture to Flickr: the form of UploadContextFactory, whose login is the user name.
 */
final class FlickrUploader implements Action
{
    private final ShareListener share;
    private final Context picture;

    FlickrUploader(ShareListener share, Context picture)
    {
        this.share = share;
        this.picture = picture;
    }

    public final void onAction(Listener event)
    {
        Parser.open(new UploadContextFactory(share, picture), "Flickr");
    }
}
