/*
 * Deferred callback that applies the stored brush to the stored target, then asks the owning
 * action's editor to refresh its palette.
 */
package unnamed;

final class ApplyAndCommit implements Callback {
    private final StyleTarget model;
    private final Brush style;
    private final CommitStyleAction owner;

    ApplyAndCommit(final CommitStyleAction owner, final StyleTarget model, final Brush style) {
        this.owner = owner;
        this.model = model;
        this.style = style;
    }

    public final void run() {
        this.model.apply(this.style);
        CommitStyleAction.getEditor(this.owner).refreshPalette();
    }
}
