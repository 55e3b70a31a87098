package unnamed;

/**
 * Draws the caption of the session at the bottom left of the area.
 */
final class WatermarkRenderer implements Painter
{
    /**
     * The owner is not kept.
     */
    WatermarkRenderer(final EditorScreen owner)
    {
    }

    public final void paint(final GraphicsContext g,
                            final Area clip)
    {
        final TextFont font = TextFont.get(0, 0, 8);
        final com.privotix.main.Session session = com.privotix.main.Launcher.getSession();
        final String text = session.getCaption();

        g.setColor(0);
        g.setFont(font);
        // x is an eightieth of the area width from the area x. The text sits one font height
        // above the bottom of the area.
        g.drawString(text, clip.getX() + clip.getSize().getWidth() / 80, clip.getY() + clip.getSize().getHeight() - font.getHeight());
    }
}
