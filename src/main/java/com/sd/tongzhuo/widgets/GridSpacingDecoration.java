/*
 * Computes per-item offsets for a RecyclerView grid from each item's adapter position and its
 * column, which is the position modulo spanCount. Three layouts are handled: horizontal
 * (orientation 0), vertical with edges, and vertical without edges. Each column takes a slice of
 * spacing on either side, so that the two offsets meeting between neighbours add up to spacing.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid of spanCount columns, around it too with includeEdge.
 * The third argument is the orientation (1 vertical, 0 horizontal), as the lists pass it; the
 * space between lines is spacing too unless setLineSpacing gives another.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int orientation;
    private final boolean includeEdge;
    /**
     * Defaults to spacing. It is used between lines in the horizontal and the edgeless vertical
     * cases; the includeEdge case uses spacing instead.
     */
    private int lineSpacing;
    /**
     * Zero unless set; it is added only in the includeEdge case, on the outer side of the first
     * and last columns.
     */
    private int edgeSpacing;

    public GridSpacingDecoration(int spanCount, int spacing, int orientation, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.orientation = orientation;
        this.includeEdge = includeEdge;
        this.lineSpacing = spacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /** The space between rows, in a grid whose full rows span rowSpan cells. */
    public void setRowSpacing(int rowSpacing, int rowSpan) {
        this.lineSpacing = rowSpacing;
    }

    /** Extra space at the grid's left and right edges. */
    public void setEdgeSpacing(int edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is derived on the assumption that every item fills exactly one cell.
        int column = position % spanCount;
        if (orientation == 0) {
            // In the horizontal case the cross-axis split is the same as in the edgeless vertical
            // case, but it runs along top and bottom.
            outRect.top = column * spacing / spanCount;
            outRect.bottom = spacing - (column + 1) * spacing / spanCount;
            // Every item past the first spanCount positions gets lineSpacing on its left,
            // separating it from the previous line.
            outRect.left = position >= spanCount ? lineSpacing : 0;
        } else if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Inner gaps are 10 + 20 = 30 and the outer
            // edges are 30.
            outRect.left = spacing - column * spacing / spanCount + (column == 0 ? edgeSpacing : 0);
            outRect.right = (column + 1) * spacing / spanCount + (column == spanCount - 1 ? edgeSpacing : 0);
            // Only the first row gets a top offset, while every row gets a bottom offset, so lines
            // end up spacing apart with spacing above and below the grid.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0. Inner gaps are 20 + 10 = 30 and there is
            // nothing at the edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? lineSpacing : 0;
        }
    }
}
