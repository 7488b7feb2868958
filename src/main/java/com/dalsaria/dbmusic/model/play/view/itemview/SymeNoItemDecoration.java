/*
 * Gives the first and last adapter items a horizontal margin of itemMargin, passed through
 * dimenToPx and defaulting to 660 when zero, and zero margins to every other item; it does this by
 * rewriting each child's layout params, not outRect.
 */
package com.dalsaria.dbmusic.model.play.view.itemview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class SymeNoItemDecoration extends RecyclerView.ItemDecoration {

    public int itemMargin;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (itemMargin == 0) {
            itemMargin = 660;
        }
        int pos = parent.getChildAdapterPosition(view);

        // With no adapter the count is taken as 1, so position 0 receives both the left and right
        // margins.
        int itemCount = parent.getAdapter()!=null?parent.getAdapter().getItemCount():1;

        int left = pos == 0 ? ResourceUtils2.dimenToPx(itemMargin) : 0;
        int right = pos == itemCount-1 ? ResourceUtils2.dimenToPx(itemMargin) : 0;

        // The cast assumes the children carry RecyclerView layout params.
        RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) view.getLayoutParams();
        ll.setMargins(left, 0, right, 0);
        view.setLayoutParams(ll);

        // The base implementation leaves outRect at zero, so spacing comes only from the margins
        // set above.
        super.getItemOffsets(outRect, view, parent, state);

    }


}
