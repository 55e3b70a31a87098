package unnamed;

import com.privotix.main.LicenseRecord;

/**
 * Uploads the picture with the login made by ExportContextFactory; a successful upload keeps the
 * login in the license record's name, where the factory reads it back.
 */
final class FacebookUploadTask extends UploadTask
{
    FacebookUploadTask(Context ctx, String login, String password, String title, Photo photo, int quality)
    {
        super(ctx, password, title, "", photo, quality);
        this.userName = login;
    }

    protected final void onSuccess(LicenseRecord license)
    {
        license.setName(this.userName);
    }
}
