/*
 * Deserializer that decodes each stream as an Image. The archive argument is not kept.
 */
package unnamed;

import java.io.InputStream;

final class ResourceDeserializer implements Deserializer
{
	ResourceDeserializer( final ResourceArchive loader )
	{
	}

	public final Object readData( final InputStream is )
	{
		return Image.decode( is );
	}
}
