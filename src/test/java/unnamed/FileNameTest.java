package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The file-name helpers of the save and open choosers.
 */
public class FileNameTest
{
    @Test
    public void withExtensionAppendsOrReplacesTheLastExtension()
    {
        assertEquals("untitled.png", ViewportController.withExtension("untitled", "png"));
        assertEquals("pic.png", ViewportController.withExtension("pic.jpg", "png"));
        assertEquals("pic.PNG", ViewportController.withExtension("pic.PNG", "png"));
        assertEquals("a.b.png", ViewportController.withExtension("a.b.sketchapp", "png"));
    }

    @Test
    public void fileNameOfDropsTheFolders()
    {
        assertEquals("pic.png", ViewportController.fileNameOf("/root1/pics/pic.png"));
        assertEquals("pic.png", ViewportController.fileNameOf("pic.png"));
        assertEquals("", ViewportController.fileNameOf("/root1/"));
    }

    @Test
    public void isNavigableIsTrueForFilesOnly()
    {
        assertTrue(ViewportController.isNavigable("pic.png"));
        assertFalse(ViewportController.isNavigable("pics/"));
        assertFalse(ViewportController.isNavigable(".."));
    }
}
