/*
 * Draws a label's icon and text, and measures it, with the same arithmetic. Icon and text are
 * stacked when the text position is 0 or 2 and side by side otherwise, with a two-pixel gap only
 * when both are present. The style's margins are added around them. The touch feedback vibrates
 * through AppContext only while enabled and with a positive delay.
 */
package unnamed;

/**
 * Draws labels and buttons and measures them, and gives the touch feedback: a vibration of the
 * delay's length on each action while enabled.
 */
public final class LookAndFeel
{
    /**
     * Pixels between icon and text; most uses add it only when both have a size.
     */
    private static final int GAP = 2;

    private boolean enabled = true;
    private int delay;

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    /** The touch feedback of an action. */
    void feedback()
    {
        // A delay of zero or less gives no vibration, even while enabled.
        if (enabled && delay > 0)
        {
            AppContext.getInstance().vibrate(delay);
        }
    }

    /**
     * Paints the icon and the text of the label within its padding, placed by its alignment and
     * text position; disabled labels draw their text grey.
     */
    public void paintLabel(Surface g, Label l)
    {
        Style s = l.getStyle();
        Image icon = l instanceof Button ? ((Button) l).getCurrentImage() : l.getImage();
        String text = l.getText();
        ImageRef font = ImageRef.getEmpty();
        g.setFont(font);
        // Margin sides as used here: 0 top, 1 left, 2 bottom, 3 right; left and top move the
        // origin, and each pair shrinks the area.
        int left = l.getX() + s.getMargin(false, 1);
        int top = l.getY() + s.getMargin(false, 0);
        int width = l.getWidth() - s.getMargin(false, 1) - s.getMargin(false, 3);
        int height = l.getHeight() - s.getMargin(false, 0) - s.getMargin(false, 2);
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int tw = text == null || text.length() == 0 ? 0 : font.stringWidth(text);
        int th = tw == 0 ? 0 : font.getHeight();
        boolean vertical = l.getTextPosition() == 0 || l.getTextPosition() == 2;
        // Example: a 16x16 icon with text 40 wide and 10 high at position 3 gives cw = 16 + 40 + 2
        // = 58 and ch = 16.
        int cw = vertical ? Math.max(iw, tw) : iw + tw + (iw > 0 && tw > 0 ? GAP : 0);
        int ch = vertical ? ih + th + (ih > 0 && th > 0 ? GAP : 0) : Math.max(ih, th);
        int x = left;
        // Alignment 4 centres and 3 right-aligns; any other value keeps the content at the left
        // edge. With width 100 and cw 58, centring gives x = left + 21.
        if (l.getAlignment() == 4)
        {
            x = left + (width - cw) / 2;
        }
        else if (l.getAlignment() == 3)
        {
            x = left + width - cw;
        }
        // The content block is always centred vertically; the offset turns negative when the
        // content is taller than the area.
        int y = top + (height - ch) / 2;
        int ix = vertical ? x + (cw - iw) / 2 : x;
        int iy = vertical ? y : y + (ch - ih) / 2;
        int tx = vertical ? x + (cw - tw) / 2 : x;
        int ty = vertical ? y : y + (ch - th) / 2;
        // Each case moves the second element past the first; the default covers text on the right
        // and any unknown position.
        switch (l.getTextPosition())
        {
            case 0:
                iy = y + th + GAP;
                break;
            case 1:
                ix = x + tw + GAP;
                break;
            case 2:
                ty = y + ih + (ih > 0 ? GAP : 0);
                break;
            default:
                tx = x + iw + (iw > 0 ? GAP : 0);
                break;
        }
        if (icon != null)
        {
            g.drawImage(icon, ix, iy);
        }
        if (tw > 0)
        {
            // Disabled labels draw their text in fixed grey instead of the style's colour.
            g.setColor(l.isEnabled() ? s.getForegroundColor() : 0x909090);
            g.drawString(text, tx, ty);
        }
    }

    /**
     * The size of icon, text and padding.
     */
    public Size calcLabelSize(Label l)
    {
        Style s = l.getStyle();
        Image icon = l.getImage();
        String text = l.getText();
        ImageRef font = ImageRef.getEmpty();
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int tw = text == null || text.length() == 0 ? 0 : font.stringWidth(text);
        int th = tw == 0 ? 0 : font.getHeight();
        boolean vertical = l.getTextPosition() == 0 || l.getTextPosition() == 2;
        int w = vertical ? Math.max(iw, tw) : iw + tw + (iw > 0 && tw > 0 ? GAP : 0);
        int h = vertical ? ih + th + (ih > 0 && th > 0 ? GAP : 0) : Math.max(ih, th);
        // The same margins that paintLabel takes off are added back, so a label given this size
        // lays its content out with no clipping.
        return new Size(w + s.getMargin(false, 1) + s.getMargin(false, 3),
                h + s.getMargin(false, 0) + s.getMargin(false, 2));
    }
}
