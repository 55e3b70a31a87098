package unnamed;

import com.privotix.main.LicenseRecord;

/**
 * Uploads the picture with the login made by UploadContextFactory; a successful upload keeps the
 * login in the license record's phone, where the factory reads it back.
 */
final class FlickrUploadTask extends UploadTask
{
    FlickrUploadTask(Context ctx, String login, String password, String title, Photo photo, int quality)
    {
        super(ctx, password, title, "", photo, quality);
        this.userName = login;
    }

    protected final void onSuccess(LicenseRecord license)
    {
        license.setPhone(this.userName);
    }
}
