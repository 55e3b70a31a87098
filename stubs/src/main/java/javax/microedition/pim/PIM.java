/*
 * Stand-in for the contact part of JSR-75 PIM (javax.microedition.pim), which MicroEmulator does
 * not have: only the members the program calls. The contacts are read from a text file named by
 * the system property pim.contacts (default stubs/contacts.txt), one "name;number" a line.
 */
package javax.microedition.pim;

public class PIM
{
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final PIM INSTANCE = new PIM();

    private PIM()
    {
    }

    public static PIM getInstance()
    {
        return INSTANCE;
    }

    /** Only the contact list, read only. */
    public PIMList openPIMList(int pimListType, int mode) throws PIMException
    {
        if (pimListType != CONTACT_LIST || mode != READ_ONLY)
        {
            throw new PIMException("only the contact list, read only");
        }
        return new FileContactList(System.getProperty("pim.contacts", "stubs/contacts.txt"));
    }
}
