/*
 * Holds the running MIDlet, the resource archive and a cached license record as static state, with
 * helpers that read, persist and apply that record. getLicense loads the record from the
 * "RS_CONFIG" store on first use, and isFreeVersion, getVersionLabel, registerCode and
 * initResources go through it; saveLicense writes it only once it has been loaded. setMidlet and
 * setResourceLoader must run before getVersionLabel, getPlatform or loadResource, which
 * dereference the stored references. showEndAd builds a configuration table and passes it, with
 * the MIDlet, to VservManager.showAtEnd.
 */
package com.privotix.main;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.Border;
import unnamed.Image;
import unnamed.ResourceArchive;
import unnamed.ThemeManager;
import unnamed.CanvasRenderer;
import unnamed.UploadRequest;

public final class LicenseManager
{
	private static PrivotixMidlet activeMidlet;

	private static ResourceArchive resourceLoader;
	private static LicenseRecord license;

	    public static final Border defaultStyle;

	static
	{
	    defaultStyle = Border.createLine( 2, 65280 );
	    Border.getDefault();
	    Border.createLine( 1, 0 );
	}

	public static PrivotixMidlet getMidlet()
	{
		return activeMidlet;
	}

	public static void setResourceLoader( ResourceArchive loader )
	{
		resourceLoader = loader;
	}

	public static void setMidlet( PrivotixMidlet midlet )
	{
		// Only the first call stores a MIDlet, and later calls are ignored, so the reference stays
		// fixed to the first instance.
		if( activeMidlet == null )
			activeMidlet = midlet;
	}
        static Hashtable configHashTable = null;
    static MIDlet vservMidlet = null;
    /**
     * showEndAd sets this on its first call and never resets it, so the end configuration is built
     * at most once per class load.
     */
    static boolean isEndInstanceRunning = false;

public static void showEndAd()
{

        // The stored MIDlet is copied before the guard, so it is null here if setMidlet never ran.
        vservMidlet = activeMidlet;

        if(isEndInstanceRunning){
                //AD started Already
                return;
            }
		isEndInstanceRunning = true;
                configHashTable = new Hashtable();
                      configHashTable.put("staticAdOnlyOnFailure","false");
                      configHashTable.put("zoneId","YOUR_ZONE_ID");
                      configHashTable.put("viewMandatory","true");
                      configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
                      configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
                      configHashTable.put("staticAdPosition","0");
                      configHashTable.put("staticAdTemplate","staticAd_end.txt");

                     configHashTable.put("showAds","true");	

                        VservManager vservObject = new VservManager(vservMidlet, configHashTable);
                        vservObject.showAtEnd();

                    //Vserv Content ends

}


	public static Image loadResource( String name )
	{
		return resourceLoader.getImage( name );
	}
    private static String versionName;

	public static LicenseRecord getLicense()
	{
		// A record with default values is created before reading. A failed read is swallowed, so
		// the defaults stay cached and report unregistered. A read that fails partway keeps the
		// fields already read.
		if( license == null )
		{
			license = new LicenseRecord();
			try
			{
				UploadRequest.readRecord( "RS_CONFIG", license );
			}
			catch( IOException e )
			{
			}
		}
		return license;
	}

	public static void saveLicense() throws IOException
	{
		// Nothing is written if the record was never loaded, so an unread store is not overwritten
		// with defaults.
		if( license != null )
			UploadRequest.writeRecord( "RS_CONFIG", license );
	}

	public static boolean isFreeVersion()
	{
		return getLicense().isFreeLicense();
	}

	public static String getVersionLabel()
	{
		StringBuffer builder = new StringBuffer();
		// The version property is read once and cached for later calls.
		if( versionName == null )
			versionName = activeMidlet.getAppProperty( "MIDlet-Version" );
		builder.append( versionName );
		builder.append( getLicense().isFreeLicense() ? " FREE" : " FULL" );
		return builder.toString();
	}

	public static boolean registerCode( String s, long key ) throws IOException
	{
		LicenseRecord lic = getLicense();
		// An already registered record returns true without checking the new code and without
		// writing anything.
		if( lic.isRegistered() )
			return true;
		// The key is accepted only when it equals the CRC-32 of s's bytes in the platform default
		// encoding.
		long crc = CanvasRenderer.crc32( s.getBytes() );
		if( key == crc )
		{
			lic.setEmail( s );
			lic.setTimestamp( key );
			lic.markRegistered( false );
			// If this throws, the in-memory record stays registered for the rest of the session
			// even though the store was not updated.
			saveLicense();
			return true;
		}
		return false;
	}

	public static String getPlatform()
	{
		return activeMidlet.getAppProperty( "microedition.platform" );
	}

	public static void initResources()
	{
		LicenseRecord lic = getLicense();
		// A disabled license turns the look-and-feel off and sets its delay to 0 instead of 40.
		ThemeManager.getInstance().getLookAndFeel().setEnabled( lic.isEnabled() );
		ThemeManager.getInstance().getLookAndFeel().setDelay( lic.isEnabled() ? 40 : 0 );
	}
}
