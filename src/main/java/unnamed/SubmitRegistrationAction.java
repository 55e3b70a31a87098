/*
 * Registration command. It reads the email and code from the owner screen and requires a valid
 * email and a numeric code. It then asks LicenseManager.registerCode to check and store them,
 * reporting a save error, a rejected code or success in a popup. On success it refreshes the
 * owner's state.
 */
package unnamed;

import java.io.IOException;

final class SubmitRegistrationAction implements Action
{
	private final OptionsScreen owner;

	SubmitRegistrationAction( OptionsScreen owner )
	{
		this.owner = owner;
	}

	public final void onAction( final Listener completion )
	{
		String email = owner.getEmail();
		String code = owner.getCode();
		if( MultipartHttpRequest.isValidEmail( email ) && MultipartHttpRequest.isLong( code ) )
		{
			final long codeValue = MultipartHttpRequest.parseLongOrDefault( code, 0L );
			boolean verified = false;
			try
			{
				verified = com.privotix.main.LicenseManager.registerCode( email, codeValue );
			}
			catch( IOException e )
			{
				Popup.showError( e.toString() );
				return;
			}
			if( !verified )
			{
				Popup.showError( "Invalid email/code" );
				return;
			}
			Popup.showInfo( "Registration successful" );
			OptionsScreen.refreshState( owner );
		}
		else
		{
			Popup.showError( "Enter valid email and code" );
			return;
		}
	}
}
