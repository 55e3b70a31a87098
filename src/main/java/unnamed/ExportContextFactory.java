package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Supplies an ExportParser and a FacebookUploadTask. The saved login is the license
 * record's name value.
 */
final class ExportContextFactory extends ContextFactory
{
  public final String getSavedLogin()
  {
    return LicenseManager.getLicense().getName();
  }

  public final Parser createForm()
  {
    return new ExportParser();
  }

  public final UploadTask createUploadTask(Context ctx, String login, String password, String title, Photo photo, int quality)
  {
    return new FacebookUploadTask(ctx, login, password, title, photo, quality);
  }

  ExportContextFactory(ShareListener shareAction, Context context)
  {
    super(context);
  }
}
