/*
 * Confirms the options screen. If validation fails, it shows the message and stops. Otherwise it
 * saves and applies the settings, persists the license and shows the return screen; an IOException
 * from saving skips that last step.
 */
package unnamed;

import java.io.IOException;

final class ConfirmRegistrationAction implements Action
{
	private final OptionsScreen owner;

	ConfirmRegistrationAction( OptionsScreen owner )
	{
		this.owner = owner;
	}

	public final void onAction( final Listener completion )
	{
		try
		{
			OptionsScreen.validate( owner );
		}
		catch( ValidationException e )
		{
			Popup.showError( e.getMessage() );
			return;
		}

		OptionsScreen.save( owner );
		OptionsScreen.applySettings( owner );

		try
		{
			com.privotix.main.LicenseManager.saveLicense();
			OptionsScreen.getReturnScreen( owner ).show();
		}
		catch( IOException e )
		{
			Popup.showError( e.toString() );
		}
	}
}
