/*
 * Stand-in for the contact part of JSR-75 PIM (javax.microedition.pim), which MicroEmulator does
 * not have: only the members the program calls. The contacts are read from a text file named by
 * the system property pim.contacts (default stubs/contacts.txt), one "name;number" a line.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.Enumeration;

/** The contact list of the file; a missing file is an empty list. */
final class FileContactList implements ContactList
{
    private final String path;

    FileContactList(String path)
    {
        this.path = path;
    }

    public Enumeration items() throws PIMException
    {
        Vector items = new Vector();
        if (!new File(path).exists())
        {
            return items.elements();
        }
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try
            {
                String line;
                while ((line = in.readLine()) != null)
                {
                    int i = line.indexOf(';');
                    if (i > 0)
                    {
                        items.addElement(new FileContact(line.substring(0, i).trim(), line.substring(i + 1).trim()));
                    }
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new PIMException(e.toString());
        }
        return items.elements();
    }

    public void close()
    {
    }

    private static final class FileContact implements Contact
    {
        private final String name;
        private final String tel;

        FileContact(String name, String tel)
        {
            this.name = name;
            this.tel = tel;
        }

        public int countValues(int field)
        {
            return (field == FORMATTED_NAME && name.length() > 0) || (field == TEL && tel.length() > 0) ? 1 : 0;
        }

        public String getString(int field, int index)
        {
            if (countValues(field) <= index)
            {
                throw new IndexOutOfBoundsException(field + "/" + index);
            }
            return field == TEL ? tel : name;
        }
    }
}
