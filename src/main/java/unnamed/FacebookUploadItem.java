/*
 * Upload item that passes its settings to the base item, sets its own action name, and on perform
 * submits the inherited payload to the given session.
 */
package unnamed;

public final class FacebookUploadItem extends UploadItem
{
    public FacebookUploadItem(final Presenter presenter,
                              final String uri,
                              final String name,
                              final String desc,
                              final ItemGroup parent,
                              final int referenceNumber)
    {
        super(presenter, uri, name, desc, parent, referenceNumber);

        // Set after the super constructor returns, so this value replaces whatever the base class
        // stored there.
        action = "facebook-upload";
    }

    protected final void perform(final com.privotix.main.Session session)
    {
        session.submit(payload);
    }
}
