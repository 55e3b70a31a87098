package unnamed;

final class DeferredSetter implements Callback {
    private final ValueSource source;
    private final HistoryAction target;

    DeferredSetter(HistoryAction target, ValueSource source) {
        this.target = target;
        this.source = source;
    }

    /**
     * Reads the source value only when run, makes it the zoom of the editor's viewport, then
     * refreshes the view.
     */
    public final void run() {
        EditorCanvas.getViewport(HistoryAction.getEditor(this.target)).setZoom(this.source.getValue());
        HistoryAction.getEditor(this.target).refreshView();
    }
}
