/*
 * Checks the static file-name helpers of ViewportController: withExtension adds or swaps an
 * extension, fileNameOf keeps the part after the last slash, and isFileName tells file entries
 * from directory and parent entries.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The file-name helpers of Save and the chooser. */
public class FileNameTest
{
    @Test
    public void extensionNameAndNavigableRules()
    {
        assertEquals("untitled.png", ViewportController.withExtension("untitled", "png"));
        assertEquals("pic.png", ViewportController.withExtension("pic.jpg", "png"));
        // An extension that matches apart from case is kept as written, not replaced.
        assertEquals("pic.PNG", ViewportController.withExtension("pic.PNG", "png"));
        // Only the text after the last dot is treated as the extension.
        assertEquals("a.b.png", ViewportController.withExtension("a.b.sketchapp", "png"));

        assertEquals("pic.png", ViewportController.fileNameOf("/root1/pics/pic.png"));
        assertEquals("pic.png", ViewportController.fileNameOf("pic.png"));

        assertTrue(ViewportController.isFileName("pic.png")); // a file
        assertFalse(ViewportController.isFileName("pics/"));
        assertFalse(ViewportController.isFileName(".."));
    }
}
