/*
 * An Option built with true whose label reads "quality: " followed by its value.
 */
package unnamed;

final class QualityOption extends Option {

    QualityOption(BrushDialog owner, boolean init) {
        super(true);
    }

    public final String getLabel() {
        return "quality: " + getValue();
    }

  }
