/*
 * Stores one Persistable as the first record of a named RMS record store and reads it back.
 * writeRecord serialises the object into bytes first, then opens the store (creating it if needed)
 * and adds or replaces record 1. readRecord opens only an existing store and passes record 1 to
 * readFrom. Record store failures are rethrown as IOException with the original message, and each
 * opened store is closed in a finally block.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps a Persistable in record 1 of a record store.
 */
public final class UploadRequest
{
    /**
     * Only static methods, so there are no instances.
     */
    private UploadRequest()
    {
    }

    /**
     * A missing or empty store leaves p as it is.
     */
    public static void readRecord(String storeName, Persistable p) throws IOException
    {
        RecordStore store;
        try
        {
            // false means the store is not created; a missing store means nothing has been saved
            // yet.
            store = RecordStore.openRecordStore(storeName, false);
        }
        catch (RecordStoreNotFoundException e)
        {
            return;
        }
        catch (RecordStoreException e)
        {
            throw new IOException(e.toString());
        }
        try
        {
            // An empty store returns without touching p.
            if (store.getNumRecords() > 0)
            {
                p.readFrom(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
            }
        }
        catch (RecordStoreException e)
        {
            throw new IOException(e.toString());
        }
        finally
        {
            close(store);
        }
    }

    /**
     * Writes p as record 1, adding it to an empty store.
     */
    public static void writeRecord(String storeName, Persistable p) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The object is serialised before the store is opened, so an exception from writeTo leaves
        // the store untouched.
        p.writeTo(new DataOutputStream(bytes));
        byte[] data = bytes.toByteArray();
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(storeName, true);
            // In an empty store, addRecord gives the first record ID 1, which every later write
            // replaces.
            if (store.getNumRecords() == 0)
            {
                store.addRecord(data, 0, data.length);
            }
            else
            {
                store.setRecord(1, data, 0, data.length);
            }
        }
        catch (RecordStoreException e)
        {
            throw new IOException(e.toString());
        }
        finally
        {
            // store is still null when openRecordStore threw, and then there is nothing to close.
            if (store != null)
            {
                close(store);
            }
        }
    }

    /**
     * Close errors are dropped, so they cannot replace the caller's result or its exception.
     */
    private static void close(RecordStore store)
    {
        try
        {
            store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
        }
    }
}
