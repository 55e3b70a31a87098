package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Runs an action that makes a picture; in the free version it first tells that the picture will
 * carry the mark.
 */
final class DemoBanner implements Action
{
    private final Action action;

    private DemoBanner(Action action)
    {
        this.action = action;
    }

    static Action wrapAction(Action action)
    {
        return new DemoBanner(action);
    }

    public final void onAction(Listener event)
    {
        if (LicenseManager.isFreeVersion())
        {
            Popup.showMessage("FREE version: the picture will carry the Privotix mark. Register in Options to remove it.");
        }
        action.onAction(event);
    }
}
