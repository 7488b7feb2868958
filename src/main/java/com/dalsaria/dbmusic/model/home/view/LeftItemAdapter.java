/*
 * Binds each LeftMenuBean of the left menu into its row view, setting its title and menu type and
 * marking it selected when its position equals the owning MenuRecyclerViews' mPosition. A row that
 * holds focus is always shown unselected. Each holder gets one LeftItemClickListener in
 * initViewHolder, and that listener reads the holder's position when the click happens.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;

import java.util.List;

public class LeftItemAdapter extends BaseItemBinder<LeftMenuBean> {
    /**
     * Owning list: each bind reads its mPosition, and the click listener reads its
     * onSelectCallBack.
     */
    final MenuRecyclerViews menuView;

    public LeftItemAdapter(MenuRecyclerViews menuView) {
        this.menuView = menuView;
    }

    // Gives the click listener access to the inherited position lookup
    static int positionOf(LeftItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_left_menu;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The listener keeps the holder, not a position, so a recycled holder reports the position
        // it has when clicked.
        holder.itemView.setOnClickListener(new LeftItemClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean leftMenuBean) {
        ((LeftMenuItemViews2) holder.itemView).setTitle(leftMenuBean.getTitle());
        ((LeftMenuItemViews2) holder.itemView).setMenuType(leftMenuBean.getType());
        // The payload path below uses the same selection rule, so the two must change together.
        if (!holder.itemView.hasFocus()) {
            holder.itemView.setSelected(menuView.mPosition == getPosition(holder));
        } else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean item, @NonNull List<Object> payloads) {
        // An empty payload list goes to the inherited full bind. Otherwise only a "bg" marker,
        // which the list posts when selection moves, refreshes the selected state, and other
        // payloads are ignored.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            for (Object o : payloads) {
                if (o instanceof String && TextUtils.equals("bg", String.valueOf(o))) {
                    if (!holder.itemView.hasFocus()) {
                        holder.itemView.setSelected(menuView.mPosition == getPosition(holder));
                    } else {
                        holder.itemView.setSelected(false);
                    }
                }
            }
        }
    }

}
