/*
 * Persistent license and settings record, serialized field by field through readFrom and writeTo.
 * The registration state itself is not written. readFrom derives it by comparing the stored
 * timestamp with the CRC-32 of the stored email and checking the email's format. Setters change
 * fields only in memory until the owner writes the record out.
 */
package com.privotix.main;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.MultipartHttpRequest;
import unnamed.Persistable;
import unnamed.CanvasRenderer;

public final class LicenseRecord implements Persistable
{
	private String email = "";
	private long timestamp;
	private String name = "";
	private String phone = "";
	private String token = "";
	private int entryLimit = 20;
	private int sizeLimit = 512;
	private boolean enabled = true;
	/**
	 * This field is not serialized. It stays true until markRegistered runs, or until readFrom
	 * finds a stored email and timestamp that pass both checks.
	 */
	private boolean unregistered = true;

	public final void readFrom( final DataInputStream dis ) throws IOException
	{
		// The stream has no tags, so the read order here must match writeTo exactly. A field added
		// to only one of the two methods makes every later field misread.
		email = dis.readUTF();
		timestamp = dis.readLong();
		long crc = CanvasRenderer.crc32( email.getBytes() );
		// An email whose CRC-32 equals the timestamp still counts as unregistered if isValidEmail
		// rejects it.
		unregistered = ( timestamp != crc || !MultipartHttpRequest.isValidEmail( email ) );
		name = dis.readUTF();
		phone = dis.readUTF();
		token = dis.readUTF();
		entryLimit = dis.readInt();
		sizeLimit = dis.readInt();
		enabled = dis.readBoolean();
	}

	public final void writeTo( final DataOutputStream dos ) throws IOException
	{
		dos.writeUTF( email );
		dos.writeLong( timestamp );
		dos.writeUTF( name );
		dos.writeUTF( phone );
		dos.writeUTF( token );
		dos.writeInt( entryLimit );
		dos.writeInt( sizeLimit );
		dos.writeBoolean( enabled );
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp( long timestamp1 )
	{
		timestamp = timestamp1;
	}

	public final String getEmail()
	{
		return email;
	}

	public final void setEmail( String es )
	{
		// A null argument keeps the previous email. Any other value is stored lowercased.
		if( es != null )
			this.email = es.toLowerCase();
	}

	public final boolean isFreeLicense()
	{
		return unregistered;
	}

	// the argument is ignored; the record is always marked as registered
	final void markRegistered( boolean full )
	{
		this.unregistered = false;
	}

	public final boolean isRegistered()
	{
		return !unregistered;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName( String s )
	{
		name = s;
	}

	public final String getPhone()
	{
		return phone;
	}

	public final void setPhone( String s )
	{
		phone = s;
	}

	public final String getToken()
	{
		return token;
	}

	public final void setToken( String token1 )
	{
		token = token1;
	}

	public final int getSizeLimit()
	{
		return sizeLimit;
	}

	public final void setSizeLimit( int i )
	{
		sizeLimit = i;
	}

	public final int getEntryLimit()
	{
		return entryLimit;
	}

	public final void setEntryLimit( int i )
	{
		entryLimit = i;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled( boolean flag )
	{
		enabled = flag;
	}
}
