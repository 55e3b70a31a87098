package unnamed;

/**
 * Asks the user to agree to a text; only a yes runs the next action.
 */
final class AgreementAction implements Action
{
    private final String text;
    private final Action next;

    private AgreementAction(String text, Action next)
    {
        this.text = text;
        this.next = next;
    }

    static Action create(String text, Action next)
    {
        return new AgreementAction(text, next);
    }

    public final void onAction(Listener event)
    {
        if (Popup.confirm(text))
        {
            next.onAction(event);
        }
    }
}
