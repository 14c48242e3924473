/*
 * Adds mSpace below every item and above only the item at adapter position 0, with no side
 * offsets, so a vertical list gets equal gaps between items and at its top.
 */
package com.zenvivio.learn.ui.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 第一行分割线
 */
public class SpaceFirstItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpaceFirstItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        // Any other position, including one the RecyclerView no longer tracks, gets no top space.
        if (pos == 0) {
            outRect.top = mSpace;
        } else {
            outRect.top = 0;
        }
        outRect.bottom = mSpace;
        outRect.right = 0;
    }
}
