/*
 * Binds a String title row in the MV list and shows it only at the top.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

public class MvTitleAdapter extends BaseItemBinder<String> {



    @Override
    public void initViewHolder(CommonViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String s) {
        super.onBindViewHolder(holder, s);
        final int position = getPosition(holder);
        // Visible only at position 0 or below; title rows further down are hidden.
        ViewHelper.setVisible(holder.itemView, position <= 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_mv_title;
    }
}
