/*
 * Adds edgeSpace on the outer side of the first and last adapter positions, on top of the offsets
 * the parent computed. onDraw is inherited, so the edgeSpace strips are never painted.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A SpaceItemDecoration that also leaves edgeSpace before the first and after the last item.
 */
public class SpaceItemDecoration2 extends SpaceItemDecoration {
    /**
     * A separate copy, because the parent's field is private.
     */
    private final int orientation;
    private int edgeSpace;

    public SpaceItemDecoration2(int space, int orientation, boolean includeFirst) {
        super(space, orientation, includeFirst);
        this.orientation = orientation;
    }

    public void setEdgeSpace(int edgeSpace) {
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        if (orientation == 1) {
            if (position == 0) outRect.top += edgeSpace;
            // A single item gets both edges. E.g. vertical, three items, space 8, edge 16,
            // includeFirst false: item 0 gets top 16, and item 2 gets top 8 and bottom 16.
            if (position == last) outRect.bottom += edgeSpace;
        } else {
            if (position == 0) outRect.left += edgeSpace;
            if (position == last) outRect.right += edgeSpace;
        }
    }
}
