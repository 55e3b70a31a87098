/*
 * Paints twenty half-height ovals across the rectangle, fading from white to black. Even steps sit
 * at the top and odd steps drop to the lower half, giving a zigzag band.
 */
package unnamed;

final class GradientBackgroundPainter implements Painter
{
	public final void paint( final Surface g, final Rect rectangle )
	{
		final int startX = rectangle.getX();
		final int startY = rectangle.getY();
		final int width = rectangle.getSize().getWidth();
		final int height = rectangle.getSize().getHeight();

		final int xSteps = 20;

		// The +1 keeps neighbouring ovals touching despite integer division; for example, width
		// 100 gives a step of 5 and ovals 6 wide.
		int xLength = width / xSteps + 1;
		int yLength = height / 2;
		for( int ix = 0; ix < xSteps; ++ix )
		{
			// grey level fades from white to black across the steps
			final int color = 255 * ( xSteps - ix- 1 ) / ( xSteps - 1 );
			g.setColor( ( color << 16 ) | ( color << 8 ) | ( color ) );
			int xOffset = width * ix / xSteps;
			int yOffset = ( ix % 2 == 0 ) ? 0 : yLength - 1;
	        g.fillOval( startX + xOffset, startY + 1 + yOffset, xLength, yLength );
		}
	}
}
