/*
 * Deferred callback that applies the stored brush to the target, flushes the writer of the
 * editor's model, and then refreshes the editor's palette, in that order.
 */
package unnamed;

final class ApplyAndFlush implements Callback {
    private final StyleTarget model;
    private final Brush style;
    private final FlushStyleAction owner;

    ApplyAndFlush(final FlushStyleAction owner, final StyleTarget model, final Brush style) {
        this.owner = owner;
        this.model = model;
        this.style = style;
    }

    public final void run() {
        this.model.apply(this.style);
        EditorCanvas.getModel(FlushStyleAction.getEditor(this.owner)).flushWriter();
        FlushStyleAction.getEditor(this.owner).refreshPalette();
    }
}
