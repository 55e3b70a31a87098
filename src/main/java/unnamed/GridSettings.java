/*
 * Placement settings for one grid item. It holds a panel, a row and a column (both -1 until set),
 * default width and height percentages read from GridLayout at construction, and a span and step
 * that both start at 1. Apart from setSpan, all access goes through static package accessors. The
 * setters return the value they store, so they can be used inside expressions.
 */
package unnamed;

public final class GridSettings {
    private Item panel;
    private int row = -1;
    private int column = -1;
    private int defaultWidth = GridLayout.getDefaultWidthPercent();
    private int defaultHeight = GridLayout.getDefaultHeightPercent();
    private int span = 1;
    private int step = 1;

    public final void setSpan(int value) {
        // The span must be at least 1. Zero or a negative value throws and leaves the previous
        // span in place.
        if (value <= 0) {
            throw new IllegalArgumentException("Illegal span");
        }
        this.span = value;
    }

    static Item getPanel(GridSettings settings) {
        return settings.panel;
    }

    static int getSpan(GridSettings settings) {
        return settings.span;
    }

    static int getStep(GridSettings settings) {
        return settings.step;
    }

    static int getDefaultWidth(GridSettings settings) {
        return settings.defaultWidth;
    }

    static int getDefaultHeight(GridSettings settings) {
        return settings.defaultHeight;
    }

    static int getRow(GridSettings settings) {
        return settings.row;
    }

    static int setRow(GridSettings settings, int value) {
        settings.row = value;
        return value;
    }

    static int getColumn(GridSettings settings) {
        return settings.column;
    }

    static int setColumn(GridSettings settings, int value) {
        settings.column = value;
        return value;
    }

    static Item setPanel(GridSettings settings, Item value) {
        settings.panel = value;
        return value;
    }
}
