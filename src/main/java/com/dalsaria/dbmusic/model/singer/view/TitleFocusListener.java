/*
 * Focus listener for one singer-type title cell. It switches the cell's typeface with focus and
 * shows a focused cell as selected. On focus loss, the cell stays selected only if its position
 * matches SingerTypeRecyclerView.position, so the chosen tab remains marked.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public class TitleFocusListener implements View.OnFocusChangeListener {
    public final CommonViewHolder viewHolder;
    public final SingerTitleAdapter typeAdapter;

    public TitleFocusListener(SingerTitleAdapter typeAdapter, CommonViewHolder viewHolder) {
        this.typeAdapter = typeAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MTypefaceTextView typefaceTextView = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_singer_title_bg_title);
        typefaceTextView.setTypefaceByFocus(hasFocus);
        if (!hasFocus) {
            //失去焦点
            int position = SingerTitleAdapter.positionOf(typeAdapter, viewHolder);
            // The position is read when focus changes, not when the listener is created, so it
            // stays right after the view holder is reused.
            typefaceTextView.setSelected(typeAdapter.recyclerView.position == position);
        } else {
            //获取焦点
            typefaceTextView.setSelected(true);
        }
    }
}
