/*
 * Places components in a grid whose row and column counts are fixed. addLayoutComponent stores
 * each component's GridSettings in the cell array, at an explicit row and column or at a row-major
 * cursor, and fills the other cells that a multi-cell component covers with a shared placeholder.
 * layoutContainer sizes each column and row from the single-cell components in it, either as a
 * percentage of the free space or as preferred size plus padding. It then positions and sizes each
 * anchor cell's panel and honours right-to-left order. preferredLayoutSize uses the same measuring
 * helpers without caps.
 */
package unnamed;

public final class GridLayout extends Layout {
    /**
     * Row-major cursor to the next empty cell. Once every cell is filled, currentRow equals the
     * row count.
     */
    private int currentRow;
    private int currentCol;
    /**
     * Space reserved for each remaining column when column widths are capped. layoutContainer
     * subtracts it from the cap but never inserts it between columns.
     */
    private static int gap = 10;
    /**
     * Indexed as [row][column]. Null means empty, spanPlaceholder means the cell is covered by a
     * spanning neighbour, and any other value is the anchor of a component.
     */
    private GridSettings[][] cells;
    // Marks cells covered by a component spanning several cells.
    private static final GridSettings spanPlaceholder = new GridSettings();
    /**
     * Both stay -1 in this class. They are read only through the package-level getters at the end.
     */
    private static int defaultWidthPercent = -1;
    private static int defaultHeightPercent = -1;

    public GridLayout(final int rows, final int cols) {
        // The grid size cannot change after construction. Layout reads cells[0], so at least one
        // row is needed.
        this.cells = new GridSettings[rows][cols];
    }

    public final void layoutContainer(final Panel panel) {
        Style layoutData;
        // Margins are read with index 0 as top, 1 as left, 2 as bottom and 3 as right. Only the
        // horizontal ones receive the right-to-left flag.
        int top = (layoutData = panel.getStyle()).getMargin(false, 0);
        int left = layoutData.getMargin(panel.isRightToLeft(), 1);
        int bottom = layoutData.getMargin(false, 2);
        int right = layoutData.getMargin(panel.isRightToLeft(), 3);
        boolean rightToLeft = panel.isRightToLeft();
        int[] colWidths = new int[this.cells[0].length];
        int[] colX = new int[this.cells[0].length];
        int[] rowHeights = new int[this.cells.length];
        int[] rowY = new int[this.cells.length];
        // Free space inside the insets and margins. Column and row offsets below are relative to
        // it, and the margins are added back when panels are placed.
        int availWidth = panel.getWidth() - panel.getInsetX() - left - right;
        int availHeight = panel.getHeight() - panel.getInsetY() - top - bottom;
        int x = 0;

        for (int col = 0; col < colWidths.length; ++col) {
            if (panel.isFillColumns()) {
                // With fill-columns set, each column is capped only by the whole free width, so
                // the columns together may exceed it.
                colWidths[col] = this.computeColumnWidth(col, availWidth, availWidth);
            } else {
                // Otherwise the cap is what earlier columns left, minus one gap for each remaining
                // column, this one included. With 300 free, 3 columns and a first column of 100,
                // column 0 is capped at 270 and column 1 at 300 - 100 - 20 = 180. A negative cap
                // turns capping off.
                colWidths[col] = this.computeColumnWidth(col, availWidth, availWidth - x - gap * (colWidths.length - col));
            }

            // Right-to-left advances x before placing, so column 0 ends at the right edge. With a
            // free width of 300 and a width of 100, it starts at 200.
            if (rightToLeft) {
                x += colWidths[col];
                colX[col] = availWidth - x;
            } else {
                colX[col] = x;
                x += colWidths[col];
            }
        }

        int y = 0;

        for (int row = 0; row < rowHeights.length; ++row) {
            if (panel.isFillRows()) {
                // A cap of -1 leaves each row at its measured height.
                rowHeights[row] = this.computeRowHeight(row, availHeight, -1);
            } else {
                // Without fill-rows, each row is capped by the height the rows above it have not
                // used. No gap is reserved between rows.
                rowHeights[row] = this.computeRowHeight(row, availHeight, availHeight - y);
            }

            rowY[row] = y;
            y += rowHeights[row];
        }

        for (int row = 0; row < rowHeights.length; ++row) {
            for (int col = 0; col < colWidths.length; ++col) {
                GridSettings cell;
                // Only anchor cells are placed. Placeholders and empty cells are skipped.
                if ((cell = this.cells[row][col]) != null && cell != spanPlaceholder) {
                    Style cellData;
                    int padLeft = (cellData = GridSettings.getPanel(cell).getStyle()).getPadding(panel.isRightToLeft(), 1);
                    int padTop = cellData.getPadding(false, 0);
                    // Position is the margin, plus the cell's own leading padding, plus the column
                    // or row offset.
                    GridSettings.getPanel(cell).setX(left + padLeft + colX[col]);
                    GridSettings.getPanel(cell).setY(top + padTop + rowY[row]);
                    // A spanning cell's width is the sum of its columns, so widths 80 and 60 with
                    // span 2 give 140 before padding. The span must not run past the last column,
                    // or the index goes out of range.
                    if (GridSettings.getSpan(cell) > 1) {
                        int width = colWidths[col];

                        for (int i = 1; i < GridSettings.getSpan(cell); ++i) {
                            width += colWidths[col + i];
                        }

                        // In right-to-left order the last spanned column lies furthest left, so
                        // its offset becomes the panel's x.
                        if (rightToLeft) {
                            GridSettings.getPanel(cell).setX(left + padLeft + colX[col + GridSettings.getSpan(cell) - 1]);
                        }

                        // Leading and trailing padding are subtracted so the panel fits inside the
                        // cell.
                        GridSettings.getPanel(cell).setWidth(width - padLeft - cellData.getPadding(panel.isRightToLeft(), 3));
                    } else {
                        GridSettings.getPanel(cell).setWidth(colWidths[col] - padLeft - cellData.getPadding(panel.isRightToLeft(), 3));
                    }

                    // Step is the number of rows the cell covers. It is summed the same way as
                    // span.
                    if (GridSettings.getStep(cell) > 1) {
                        int height = rowHeights[row];

                        for (int i = 1; i < GridSettings.getStep(cell); ++i) {
                            height += rowHeights[row + i];
                        }

                        GridSettings.getPanel(cell).setHeight(height - padTop - cellData.getPadding(false, 2));
                    } else {
                        GridSettings.getPanel(cell).setHeight(rowHeights[row] - padTop - cellData.getPadding(false, 2));
                    }
                }
            }
        }

    }

    /**
     * Returns the widest single-column cell in the column. Cells with a span above 1 do not count,
     * so a column holding only spanning cells has width 0.
     */
    private int computeColumnWidth(int col, int available, int limit) {
        int width = 0;

        for (int row = 0; row < this.cells.length; ++row) {
            GridSettings cell;
            if ((cell = this.cells[row][col]) != null && cell != spanPlaceholder && GridSettings.getSpan(cell) <= 1) {
                // A positive default width is a percentage of the available width, so 25 of 400
                // gives 100. Otherwise the width is the preferred width plus left and right
                // padding.
                if (GridSettings.getDefaultWidth(cell) > 0) {
                    width = Math.max(width, GridSettings.getDefaultWidth(cell) * available / 100);
                } else {
                    Style cellData = GridSettings.getPanel(cell).getStyle();
                    width = Math.max(width, GridSettings.getPanel(cell).getPreferredWidth() + cellData.getPadding(false, 1) + cellData.getPadding(false, 3));
                }

                // Capping after each cell gives the same result as capping the maximum once. A
                // limit below 0 means no cap.
                if (limit >= 0) {
                    width = Math.min(limit, width);
                }
            }
        }

        return width;
    }

    /**
     * Row counterpart of computeColumnWidth. Returns the tallest cell with a step of at most 1,
     * measured as a percentage of the available height or as preferred height plus top and bottom
     * padding, and capped by a non-negative limit.
     */
    private int computeRowHeight(int row, int available, int limit) {
        int height = 0;

        for (int col = 0; col < this.cells[row].length; ++col) {
            GridSettings cell;
            if ((cell = this.cells[row][col]) != null && cell != spanPlaceholder && GridSettings.getStep(cell) <= 1) {
                if (GridSettings.getDefaultHeight(cell) > 0) {
                    height = Math.max(height, GridSettings.getDefaultHeight(cell) * available / 100);
                } else {
                    Style cellData = GridSettings.getPanel(cell).getStyle();
                    height = Math.max(height, GridSettings.getPanel(cell).getPreferredHeight() + cellData.getPadding(false, 2) + cellData.getPadding(false, 0));
                }

                if (limit >= 0) {
                    height = Math.min(limit, height);
                }
            }
        }

        return height;
    }

    /**
     * Margins plus uncapped column widths and row heights; the gap is not added. Percentages are
     * of the screen size.
     */
    public final Size preferredLayoutSize(final Panel panel) {
        Style layoutData;
        int width = (layoutData = panel.getStyle()).getMargin(false, 1) + layoutData.getMargin(false, 3);
        int height = layoutData.getMargin(false, 0) + layoutData.getMargin(false, 2);

        int i;
        for (i = 0; i < this.cells[0].length; ++i) {
            width += this.computeColumnWidth(i, AppContext.getInstance().getWidth(), -1);
        }

        for (i = 0; i < this.cells.length; ++i) {
            height += this.computeRowHeight(i, AppContext.getInstance().getHeight(), -1);
        }

        return new Size(width, height);
    }

    /**
     * Null constraints get a fresh GridSettings, and constraints already bound to a component are
     * rejected. A negative row or column falls back to the cursor.
     */
    public final void addLayoutComponent(final Object constraints, final Item item, final Panel panel) {
        GridSettings settings;
        // A non-null constraint that is not a GridSettings fails this cast.
        if ((settings = (GridSettings) constraints) == null) {
            settings = new GridSettings();
        } else if (GridSettings.getPanel(settings) != null) {
            throw new IllegalArgumentException("Constraint already associated with component!");
        }

        if (GridSettings.getRow(settings) < 0) {
            GridSettings.setRow(settings, this.currentRow);
        }

        if (GridSettings.getColumn(settings) < 0) {
            GridSettings.setColumn(settings, this.currentCol);
        }

        GridSettings.setPanel(settings, item);
        // Placeholders count as occupied, so no component can be anchored inside another's span.
        // Row and column must lie inside the grid.
        if (this.cells[GridSettings.getRow(settings)][GridSettings.getColumn(settings)] != null) {
            throw new IllegalArgumentException(new StringBuffer().append("Row: ").append(GridSettings.getRow(settings)).append(" and column: ").append(GridSettings.getColumn(settings)).append(" already occupied").toString());
        } else {
            this.cells[GridSettings.getRow(settings)][GridSettings.getColumn(settings)] = settings;
            // Every covered cell except the anchor gets the shared placeholder if it is still
            // empty. Span 2 and step 2 at (0,0) mark (0,1), (1,0) and (1,1).
            if (GridSettings.getSpan(settings) > 1 || GridSettings.getStep(settings) > 1) {
                for (int colOffset = 0; colOffset < GridSettings.getSpan(settings); ++colOffset) {
                    for (int rowOffset = 0; rowOffset < GridSettings.getStep(settings); ++rowOffset) {
                        if ((colOffset > 0 || rowOffset > 0) && this.cells[GridSettings.getRow(settings) + rowOffset][GridSettings.getColumn(settings) + colOffset] == null) {
                            this.cells[GridSettings.getRow(settings) + rowOffset][GridSettings.getColumn(settings) + colOffset] = spanPlaceholder;
                        }
                    }
                }
            }

            // Moves the cursor past the new component and any placeholders, so the next add
            // without a row and column lands in the next free cell.
            this.advanceCursor();
        }
    }

    private void advanceCursor() {
        // Guards the array access once the grid is full. After that point, every add must give an
        // explicit row and column.
        if (this.currentRow >= this.cells.length) {
            return;
        }

        // Scans row by row, wrapping to column 0 of the next row at the end of each row.
        while (this.cells[this.currentRow][this.currentCol] != null) {
            ++this.currentCol;
            if (this.currentCol >= this.cells[0].length) {
                this.currentCol = 0;
                ++this.currentRow;
                if (this.currentRow >= this.cells.length) {
                    return;
                }
            }
        }

    }

    /**
     * Clears only the anchor cell of the first match. The placeholders of a spanning component and
     * the cursor are left unchanged.
     */
    public final void removeLayoutComponent(final Item item) {
        for (int row = 0; row < this.cells.length; ++row) {
            for (int col = 0; col < this.cells[row].length; ++col) {
                if (this.cells[row][col] != null && GridSettings.getPanel(this.cells[row][col]) == item) {
                    this.cells[row][col] = null;
                    return;
                }
            }
        }

    }

    /**
     * Returns the stored GridSettings of the first cell bound to the item, or null if there is
     * none.
     */
    public final Object getLayoutConstraints(final Item item) {
        for (int row = 0; row < this.cells.length; ++row) {
            for (int col = 0; col < this.cells[row].length; ++col) {
                if (this.cells[row][col] != null && GridSettings.getPanel(this.cells[row][col]) == item) {
                    return this.cells[row][col];
                }
            }
        }

        return null;
    }

    public static GridSettings createConstraints() {
        return new GridSettings();
    }

    /**
     * Builds settings preset to one cell for a later addLayoutComponent. The grid itself is not
     * changed.
     */
    public final GridSettings constraintsAt(final int row, final int col) {
        GridSettings settings;
        GridSettings.setRow(settings = new GridSettings(), row);
        GridSettings.setColumn(settings, col);
        return settings;
    }

    static int getDefaultWidthPercent() {
        return defaultWidthPercent;
    }

    static int getDefaultHeightPercent() {
        return defaultHeightPercent;
    }
}
