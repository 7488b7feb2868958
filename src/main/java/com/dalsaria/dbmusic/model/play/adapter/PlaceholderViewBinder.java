package com.dalsaria.dbmusic.model.play.adapter;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;

import app.adapter.BaseItemBinder;

/**
 * An empty cell for the "" items that keep a grid row free: it takes its place but is not shown
 * and cannot take focus.
 */
public class PlaceholderViewBinder extends BaseItemBinder<String> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_empty;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setFocusable(false);
        holder.itemView.setFocusableInTouchMode(false);
        holder.itemView.setVisibility(View.INVISIBLE);
    }
}
