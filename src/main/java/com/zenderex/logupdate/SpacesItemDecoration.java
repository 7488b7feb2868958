/*
 * Adds vertical gaps to RecyclerView rows: topSpace above the first row, and space below every row
 * except the last, so there is no trailing gap. px2dp scales a value by the system display density
 * and rounds it.
 */
package com.zenderex.logupdate;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int topSpace;

    public SpacesItemDecoration(int topSpace ,int space) {
        this.space = space;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = topSpace;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        if (parent.getChildLayoutPosition(view) < (adapter.getItemCount() - 1)) {
            outRect.bottom = space;
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest integer: 10 at a density of 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int px2dp(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
