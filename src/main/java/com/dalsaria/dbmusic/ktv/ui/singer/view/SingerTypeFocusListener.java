/*
 * Focus listener for a singer category title. It changes the typeface with focus and keeps the
 * highlight on while focused. When focus is lost, the highlight stays only if the holder's
 * position equals the position recorded by SingerTypeRecyclerView.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public class SingerTypeFocusListener implements View.OnFocusChangeListener {
    public final SingerTypeItemBinder binder;
    public final CommonViewHolder holder;

    public SingerTypeFocusListener(SingerTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) holder.getView(R.id.layout_item_singer_title_bg_title);
        mTypefaceTextView.setTypefaceByFocus(hasFocus);
        if (!hasFocus) {
            int position = SingerTypeItemBinder.getPositionOf(binder, holder);
            // recyclerView.position is written by the row's selection listener, so it is the last
            // selected category, not the one that just lost focus.
            mTypefaceTextView.setSelected(binder.recyclerView.position == position);
        } else {
            mTypefaceTextView.setSelected(true);
        }
    }
}
