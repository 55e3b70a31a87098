package unnamed;

/**
 * A bitmap font: the glyphs of the characters in chars stand side by side in one image, glyph i
 * starting at positions[i] and widths[i] wide.
 */
final class MappedImageRef extends ImageRef
{
    private final Bitmap glyphs;
    private final int[] positions;
    private final int[] widths;
    private final String chars;

    MappedImageRef(Image source, int[] positions, int[] widths, String chars)
    {
        this.glyphs = new Bitmap(source);
        this.positions = positions;
        this.widths = widths;
        this.chars = chars;
    }

    public int charWidth(char ch)
    {
        int i = chars.indexOf(ch);
        return i < 0 ? 0 : widths[i];
    }

    public int charsWidth(char[] data, int offset, int length)
    {
        int w = 0;
        for (int i = offset; i < offset + length; i++)
        {
            w += charWidth(data[i]);
        }
        return w;
    }

    public int stringWidth(String text)
    {
        return charsWidth(text.toCharArray(), 0, text.length());
    }

    public int getHeight()
    {
        return glyphs.getHeight();
    }

    /** Draws each known character's glyph at x, advancing by its width. */
    void drawChars(Surface surface, char[] data, int offset, int length, int x, int y)
    {
        int h = glyphs.getHeight();
        for (int i = offset; i < offset + length; i++)
        {
            int c = chars.indexOf(data[i]);
            if (c >= 0 && widths[c] > 0)
            {
                int[] pixels = new int[widths[c] * h];
                for (int row = 0; row < h; row++)
                {
                    System.arraycopy(glyphs.getPixels(), row * glyphs.getWidth() + positions[c], pixels, row * widths[c], widths[c]);
                }
                surface.drawImage(new Bitmap(pixels, widths[c], h), x, y);
                x += widths[c];
            }
        }
    }
}
