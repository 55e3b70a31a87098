package unnamed;

final class DeferredRemove implements Callback {
    private final IndexSource source;
    private final StartRecordingAction target;

    DeferredRemove(StartRecordingAction target, IndexSource source) {
        this.target = target;
        this.source = source;
    }

    /**
     * Reads the colour only when run, makes it the model's foreground colour and alpha, then
     * refreshes the palette.
     */
    public final void run() {
        int argb = this.source.getArgb();
        EditorCanvas.getModel(StartRecordingAction.getOwner(this.target)).setAlphaColor(argb);
        StartRecordingAction.getOwner(this.target).refreshPalette();
    }
}
