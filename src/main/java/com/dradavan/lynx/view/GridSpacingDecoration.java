/*
 * Adds one-pixel gaps between album grid cells according to each item's column.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
    public GridSpacingDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, android.support.v7.widget.RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // Position -1 means the view has no adapter position, for example while it is being
        // removed; outRect is then left unchanged.
        if (position == -1) return;
        int rowCount = layoutManager.getSpanCount();
        int rowIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, rowCount);
        int bottom = 0;
        int top = 0;
        if (rowCount == 2) {
            boolean isLast = rowIndex == 1;
            top = isLast ? 1 : 0;
        } else if (rowCount == 3) {
            boolean isLast = rowIndex == rowCount - 1;
            top = isLast ? 1 : 0;
            boolean isFirst = rowIndex == 0;
            bottom = isFirst ? 1 : 0;
        } else if (rowCount == 4) {
            boolean isLast = rowIndex == rowCount - 1;
            top = isLast ? 1 : 0;
            boolean isFirst = rowIndex == 0 || rowIndex == 1;
            bottom = isFirst ? 1 : 0;
        }
        // Rect.set takes left, top, right, bottom, so top becomes the left gap and bottom the
        // right gap. With 3 columns, column 0 gets right 1, column 1 gets none and column 2 gets
        // left 1. Every cell gets 1 below.
        outRect.set(top, 0, bottom, 1);
    }
}
