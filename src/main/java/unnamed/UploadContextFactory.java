package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Supplies a ResponseParser and an UploadRequest2. The upload URL is read from the license
 * record's phone value.
 */
final class UploadContextFactory extends ContextFactory
{
  public final String getUploadUrl()
  {
    return LicenseManager.getLicense().getPhone();
  }

  public final Parser createParser()
  {
    return new ResponseParser();
  }

  public final UploadTask createRequest(Context ctx, String format, String name, String sessionId, Photo image, int option)
  {
    return new UploadRequest2(ctx, format, name, sessionId, image, option);
  }

  UploadContextFactory(ShareListener shareAction, Context context1)
  {
    super(context1);
  }
}
