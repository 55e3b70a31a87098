package unnamed;

public final class ChainedSink implements MenuEntry {
    private MenuEntry[] children;

    public ChainedSink(MenuEntry[] children) {
        this.children = children;
    }

    /**
     * Applies every child in array order with the same surface and state; an empty array does
     * nothing.
     */
    public final void apply(Surface surface, EntryState state) {
        for (int i = 0; i < this.children.length; ++i) {
            this.children[i].apply(surface, state);
        }

    }
}
