/*
 * Paints each child painter in array order with the same surface and rectangle, so later children
 * paint after earlier ones.
 */
package unnamed;

public final class ChainedSink implements Painter {
    private Painter[] children;

    public ChainedSink(Painter[] children) {
        this.children = children;
    }

    public final void paint(Surface surface, Rect state) {
        for (int i = 0; i < this.children.length; ++i) {
            this.children[i].paint(surface, state);
        }

    }
}
