package unnamed;

import java.io.IOException;

/**
 * The picture being edited, as the tasks and dialogs see it.
 */
public interface Context
{
    /** The picture as it is to be saved or sent; clearOverlay must follow. */
    Image captureFrame();

    /** Undoes what captureFrame added to the picture. */
    void clearOverlay();

    Image captureCanvas();

    void setImage(Image image);

    /** Starts a new picture of the size and background colour, recording to the file if given. */
    void recreate(int width, int height, int color, String filename) throws IOException;

    void refreshPalette();
}
