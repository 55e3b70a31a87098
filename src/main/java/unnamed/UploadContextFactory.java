package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Supplies a ResponseParser and a FlickrUploadTask. The saved login is the license
 * record's phone value.
 */
final class UploadContextFactory extends ContextFactory
{
  public final String getSavedLogin()
  {
    return LicenseManager.getLicense().getPhone();
  }

  public final Parser createForm()
  {
    return new ResponseParser();
  }

  public final UploadTask createUploadTask(Context ctx, String login, String password, String title, Photo photo, int quality)
  {
    return new FlickrUploadTask(ctx, login, password, title, photo, quality);
  }

  UploadContextFactory(ShareListener shareAction, Context context)
  {
    super(context);
  }
}
