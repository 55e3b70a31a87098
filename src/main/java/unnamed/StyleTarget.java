package unnamed;

/**
 * Takes over the settings of a brush.
 */
public interface StyleTarget
{
    void apply(Brush settings);
}
