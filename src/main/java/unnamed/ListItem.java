/*
 * Holds a list entry with text, an optional icon and an int value, plus an enabled flag that
 * starts true.
 */
package unnamed;

public class ListItem implements Action
{
  private boolean enabled = true;

  public ListItem(String text)
  {
    this.text = text;
  }

  public ListItem(String text, Image icon)
  {
    this.text = text;
    this.icon = icon;
  }

  public ListItem(String text, int value)
  {
      this.text = text;
      this.value = value;
  }

  public final int getValue()
  {
    return value;
  }

  public final String getText()
  {
    return text;
  }

  final void setText(String s)
  {
     text = s;
  }

  public final Image getIcon()
  {
    return icon;
  }

  public String toString()
  {
    return text;
  }

  /**
   * Text is compared with equals and may be null on both sides, but icons are compared by
   * reference, so two items with distinct but identical-looking images are unequal.
   */
  public boolean equals(Object obj)
  {
    if(!(obj instanceof ListItem)) return false;
    if(((ListItem)obj).text == null)
    {
      if(obj == null || obj.getClass() != getClass() || text != null || ((ListItem)obj).icon != icon || ((ListItem)obj).value != value)
          return false;
      else
          return true;
    }
    if(obj == null || obj.getClass() != getClass() || !((ListItem)obj).text.equals(text) || ((ListItem)obj).icon != icon || ((ListItem)obj).value != value)
      return false;
    else
      return true;
  }

  /**
   * Uses only the class and value, which equal items always share, so equals and hashCode stay
   * consistent.
   */
  public int hashCode()
  {
    return getClass().hashCode() + value;
  }

  /**
   * Empty here; the class and method are non-final, so a subclass can supply the response.
   */
  public void onAction(Listener event)
  {
  }

  final void disable(boolean _b)
  {
     enabled = false;
  }

  final boolean isEnabled()
  {
    return enabled;
  }

  private String text;
  private Image icon;
  private int value;
}
