/*
 * Draws the license manager's version label in the menu's foreground colour, using the toolkit's
 * empty-image font handle, at the bottom right of the painted area.
 */
package unnamed;

import com.privotix.main.LicenseManager;

/**
 * Paints the version label in the bottom right corner of the main menu.
 */
final class FooterPainter implements Painter
{
    private final MainMenuScreen menu;

    FooterPainter(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public void paint(Surface g, Rect area)
    {
        String text = LicenseManager.getVersionLabel();
        ImageRef font = ImageRef.getEmpty();
        g.setFont(font);
        g.setColor(menu.getStyle().getForegroundColor());
        // The text ends 2 pixels left of the area's right edge, and y is one font height plus 1
        // above its bottom edge.
        g.drawString(text, area.getX() + area.getSize().getWidth() - font.stringWidth(text) - 2,
                area.getY() + area.getSize().getHeight() - font.getHeight() - 1);
    }
}
