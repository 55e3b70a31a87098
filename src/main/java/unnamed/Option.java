package unnamed;

/**
 * A setting that a tap turns on and off, shown as a check box with the text of getLabel.
 */
public abstract class Option extends CheckBoxItem
{
    protected Option(boolean value)
    {
        super("");
        setChecked(value);
        setText(getLabel());
    }

    public final boolean getValue()
    {
        return isChecked();
    }

    public abstract String getLabel();

    /** The check box toggles and the listeners run, then the text shows the new value. */
    void dispatchAction()
    {
        super.dispatchAction();
        setText(getLabel());
    }
}
