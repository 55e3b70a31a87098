package unnamed;

final class DeferredSetter implements Callback {
    private final ValueSource source;
    private final HistoryAction target;

    DeferredSetter(HistoryAction target, ValueSource source) {
        this.target = target;
        this.source = source;
    }

    /**
     * Reads the source value only when run, adds it to the editor history, then refreshes the
     * view.
     */
    public final void run() {
        EditorCanvas.getHistory(HistoryAction.getEditor(this.target)).setZoom(this.source.getValue());
        HistoryAction.getEditor(this.target).refreshView();
    }
}
