package unnamed;

/**
 * What one way of sharing needs: the picture, the login form, what the form is pre-filled with,
 * and the upload task made from the filled form.
 */
abstract class ContextFactory
{
    private final Context context;

    ContextFactory(Context context)
    {
        this.context = context;
    }

    static Context getContext(ContextFactory factory)
    {
        return factory.context;
    }

    /** The login kept from the last successful upload, which pre-fills the form. */
    public abstract String getSavedLogin();

    public abstract Parser createForm();

    public abstract UploadTask createUploadTask(Context ctx, String login, String password, String title, Photo photo, int quality);
}
