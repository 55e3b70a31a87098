/*
 * Base for event-handling nodes that hold a left and a right child item. Setting the children lays
 * out again any child that is a Panel. Subclasses decide whether the node is active and how it
 * handles events.
 */
package unnamed;

public abstract class BaseNode implements EventHandler {
    private Item leftChild;
    private Item rightChild;

    public final void setChildren(Item left, Item right) {
        this.leftChild = left;
        this.rightChild = right;
        if (left != null && left instanceof Panel) {
            ((Panel)left).relayout();
        }

        if (right != null && right instanceof Panel) {
            ((Panel)right).relayout();
        }

    }

    /**
     * Empty hook for subclasses.
     */
    public void onAttach() {
    }

    public final Item getRightChild() {
        return this.rightChild;
    }

    public final Item getLeftChild() {
        return this.leftChild;
    }

    public void clearChildren() {
        this.leftChild = null;
        this.rightChild = null;
    }

    /**
     * Ignores the flag and returns this node, so calls can be chained.
     */
    public BaseNode applyFlag(boolean flag) {
        return this;
    }

    public abstract boolean isActive();

    public abstract void handleEvent(final Surface surface);
}
