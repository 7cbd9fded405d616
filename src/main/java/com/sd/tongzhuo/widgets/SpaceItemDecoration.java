/*
 * getItemOffsets reserves the gap on one side of each item. onDraw fills that same strip with the
 * colour, but only once setColor has made a paint. Both methods use the same rule for skipping
 * adapter position 0.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves {@code space} pixels between the rows (orientation 1, vertical) or columns (0) of a list,
 * painted in a colour once one is set. With {@code includeFirst} the first item is spaced too.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;
    private final boolean includeFirst;
    /**
     * Null until setColor is called; each call replaces the paint.
     */
    private Paint paint;

    public SpaceItemDecoration(int space, int orientation, boolean includeFirst) {
        this.space = space;
        this.orientation = orientation;
        this.includeFirst = includeFirst;
    }

    public void setColor(int color) {
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // E.g. with includeFirst false and space 8, position 0 gets 0 and position 3 gets 8;
        // NO_POSITION (-1) also gets 0.
        int gap = includeFirst || parent.getChildAdapterPosition(view) > 0 ? space : 0;
        if (orientation == 1) {
            // The gap sits above or to the left of each item, so it lies between that item and the
            // one before it.
            outRect.set(0, gap, 0, 0);
        } else {
            outRect.set(gap, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!includeFirst && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            if (orientation == 1) {
                // Fills the strip just above the child, e.g. a top of 100 with space 8 paints from
                // 92 to 100.
                c.drawRect(child.getLeft(), child.getTop() - space, child.getRight(), child.getTop(), paint);
            } else {
                c.drawRect(child.getLeft() - space, child.getTop(), child.getLeft(), child.getBottom(), paint);
            }
        }
    }
}
