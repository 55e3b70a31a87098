/*
 * Lets the user pick a phone number from the device's address book, using the standard PIM contact
 * API. It reads the contact list read-only and collects only contacts that have at least one
 * number, taking their first number. It builds a menu label and a number for each such contact. It
 * then shows a Popup menu whose entries are Pick actions that write their number into the dialog's
 * phone field. A read failure shows an error popup, and an empty result shows a message instead of
 * a menu.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

/**
 * The address-book button of SendDialog: lists the phone's contacts that have a number, and the
 * one picked fills the phone field.
 */
final class PhoneActionListener implements Action
{
    private final SendDialog dialog;

    PhoneActionListener(SendDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onAction(Listener event)
    {
        // The two vectors grow together, so names at index i labels numbers at index i.
        Vector names = new Vector();
        Vector numbers = new Vector();
        try
        {
            ContactList contacts = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            try
            {
                for (Enumeration e = contacts.items(); e.hasMoreElements();)
                {
                    Contact c = (Contact) e.nextElement();
                    if (c.countValues(Contact.TEL) > 0)
                    {
                        String number = c.getString(Contact.TEL, 0);
                        // Example: formatted name "Ann" and number "555" give the label "Ann 555";
                        // a contact without a formatted name shows just "555".
                        names.addElement(c.countValues(Contact.FORMATTED_NAME) > 0
                                ? c.getString(Contact.FORMATTED_NAME, 0) + " " + number : number);
                        numbers.addElement(number);
                    }
                }
            }
            finally
            {
                // Runs even when reading fails, so the list is closed before the catch below shows
                // the error.
                contacts.close();
            }
        }
        catch (PIMException e)
        {
            Popup.showError(e.toString());
            return;
        }
        // Stops here so the menu is never shown with only its Cancel entry.
        if (numbers.isEmpty())
        {
            Popup.showMessage("No contact has a phone number.");
            return;
        }
        Action[] actions = new Action[numbers.size()];
        String[] labels = new String[numbers.size()];
        for (int i = 0; i < actions.length; i++)
        {
            // Popup pairs actions and labels by index, so each label runs the Pick for its own
            // number.
            actions[i] = new Pick((String) numbers.elementAt(i));
            labels[i] = (String) names.elementAt(i);
        }
        new Popup(actions, labels).show();
    }

    /** Puts one number into the phone field. */
    private final class Pick implements Action
    {
        private final String number;

        Pick(String number)
        {
            this.number = number;
        }

        public void onAction(Listener event)
        {
            // Replaces whatever was already typed in the phone field.
            SendDialog.getPhoneField(dialog).setText(number);
        }
    }
}
