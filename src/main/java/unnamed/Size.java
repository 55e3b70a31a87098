/*
 * Mutable pair of width and height with value equality. hashCode mixes both fields, so equal sizes
 * hash alike.
 */
package unnamed;

public final class Size {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setWidth(final int width) {
        this.width = width;
    }

    public final void setHeight(final int height) {
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String toString() {
        return new StringBuffer().append("width = ").append(this.width).append(" height = ").append(this.height).toString();
    }

    public final int hashCode() {
        // For 10 by 20 this gives (213 + 10) * 71 + 20 = 15853.
        return (213 + this.width) * 71 + this.height;
    }

    public final boolean equals(final Object other) {
        return other instanceof Size && ((Size) other).width == this.width && ((Size) other).height == this.height;
    }
}
