package unnamed;

/**
 * Takes a zoom level.
 */
public interface ZoomTarget
{
    void setZoom(int value);

    int getZoom();
}
