/*
 * Gives every item a top offset of mSpace pixels except adapter position 0, with no offset on the
 * left, right or bottom.
 */
package com.zenvivio.learn.ui.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 行间分割线: every row but the first gets mSpace above it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition answers NO_POSITION (-1) for a view being removed; that is not
        // 0, so such a view gets the space as well.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : mSpace, 0, 0);
    }
}
