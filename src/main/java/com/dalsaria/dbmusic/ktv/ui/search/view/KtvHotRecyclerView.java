/*
 * A vertical recycler list that overrides handleUp to decide, from an adapter position and a
 * count, whether handling of the up key returns true.
 */
package com.dalsaria.dbmusic.ktv.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public class KtvHotRecyclerView extends DBInterceptKeyVerticalRecyclerView {

    public KtvHotRecyclerView(Context context) {
        super(context);
    }

    public KtvHotRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvHotRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean handleUp(int adapterPosition, int validateCount) {
        // Negative positions such as -1 are clamped to 0 before any comparison.
        int index = Math.max(adapterPosition, 0);
        // Any position below validateCount returns true; for example, a count of 3 with position 1
        // does.
        if (validateCount > index) {
            return true;
        }
        // 第二项时，若首项不可获焦则拦截向上按键
        if (index == 1) {
            final RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(0);
            // A null holder, such as when item 0 is not laid out, yields false.
            return viewHolder != null && !viewHolder.itemView.hasFocusable();
        }
        return false;
    }

}
