package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Supplies an ExportParser and a FacebookUploadTask. The upload URL is read from the license
 * record's name value.
 */
final class ExportContextFactory extends ContextFactory
{
  public final String getUploadUrl()
  {
    return LicenseManager.getLicense().getName();
  }

  public final Parser createParser()
  {
    return new ExportParser();
  }

  public final UploadTask createRequest(Context ctx, String format, String name, String sessionId, Photo image, int option)
  {
    return new FacebookUploadTask(ctx, format, name, sessionId, image, option);
  }

  ExportContextFactory(ShareListener shareAction, Context context1)
  {
    super(context1);
  }
}
