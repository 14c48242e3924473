/*
 * Spreads horizontal and vertical spacing over a grid whose adapter must be a
 * SimpleRecyclerAdapter, and treats position 0 as a full-width header when the adapter has one.
 * getItemOffsets finds each item's column, then splits hSpacing between neighbours so that every
 * gap, and each outer edge when includeEdge is set, gets the same width.
 */
package com.zenvivio.learn.ui.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;

/**
 * 网格布局分割线
 */
public class GridItemDecorationForHeader extends RecyclerView.ItemDecoration {
    private int hSpacing;
    private int vSpacing;
    private int spanCount;
    private boolean includeEdge;
    /**
     * Keeps the constructor's span count; spanCount is set to 1 for the header and restored from
     * this value for every other item.
     */
    private int tempSpanCount;

    public GridItemDecorationForHeader(int spanCount, int hSpacing, int vSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
        this.tempSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) parent.getAdapter();
        int column;
        if (adapter.getHeaderLayoutCount() > 0) {
            if (position == 0) {
                spanCount = 1;
                column = 0;
            } else {
                spanCount = tempSpanCount;
                // Items after the header are counted from 0, so their columns line up as if there
                // were no header.
                position--;
                column = position % spanCount;
            }
        } else {
            column = position % spanCount; // item column
        }

        if (includeEdge) {
            // With spanCount 3 and hSpacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30, so each inner gap and each edge is 30. The header, with spanCount 1, gets
            // 30 on both sides.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;

            // Only the first row gets a top, so inner gaps equal the edges.
            if (position < spanCount) {
                outRect.top = vSpacing;
            }
            outRect.bottom = vSpacing;
        } else {
            // Without edges, the same split gives 0/20, 10/10 and 20/0, which leaves 30 between
            // columns and nothing at the sides.
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;

            outRect.top = vSpacing;
        }
    }
}
