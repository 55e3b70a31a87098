/*
 * Stand-in for the contact part of JSR-75 PIM (javax.microedition.pim), which MicroEmulator does
 * not have: only the members the program calls. The contacts are read from a text file named by
 * the system property pim.contacts (default stubs/contacts.txt), one "name;number" a line.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList
{
}
