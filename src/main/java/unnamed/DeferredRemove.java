package unnamed;

final class DeferredRemove implements Callback {
    private final IndexSource source;
    private final StartRecordingAction target;

    DeferredRemove(StartRecordingAction target, IndexSource source) {
        this.target = target;
        this.source = source;
    }

    /**
     * Reads the index only when run, removes that entry from the model, then refreshes the
     * palette.
     */
    public final void run() {
        int index = this.source.getIndex();
        EditorCanvas.getModel(StartRecordingAction.getOwner(this.target)).setAlphaColor(index);
        StartRecordingAction.getOwner(this.target).refreshPalette();
    }
}
