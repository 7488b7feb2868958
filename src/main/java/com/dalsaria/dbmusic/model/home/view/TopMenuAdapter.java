/*
 * Binds LeftMenuBean entries into top-menu rows of a MenuRecyclerViewsV3 list, showing only the
 * title. A row is marked selected when its position equals the list's mPosition and it lacks
 * focus. Each holder gets a TopMenuClickListener once, at creation, which reports clicks to the
 * list's select callback. A partial rebind with the "bg" payload updates only the selected state.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;

import java.util.List;

import app.adapter.BaseItemBinder;

public class TopMenuAdapter extends BaseItemBinder<LeftMenuBean> {
    /**
     * Owning list; this adapter reads its mPosition, and TopMenuClickListener reads its
     * onSelectCallBack through this field.
     */
    final MenuRecyclerViewsV3 recyclerView;

    public TopMenuAdapter(MenuRecyclerViewsV3 recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Lets the click listener read the holder position
    public static int positionOf(TopMenuAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_top_menu;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // Created once per holder; the position is looked up on each click, so recycling does not
        // leave a wrong index.
        holder.itemView.setOnClickListener(new TopMenuClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean leftMenuBean, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so this defers to the base class instead of
        // the "bg" check.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, leftMenuBean, payloads);
            return;
        }

        // Only the string payload "bg" is acted on; any other payload leaves the row unchanged.
        for (Object payload : payloads) {
            if (payload instanceof String) {
                if (TextUtils.equals("bg", String.valueOf(payload))) {
                    // A focused row is forced unselected; otherwise, with mPosition 0, only the
                    // row at position 0 becomes selected.
                    if (!holder.itemView.hasFocus()) {
                        ((TopMenuItemViews) holder.itemView).setSelected(recyclerView.mPosition == getPosition(holder));
                    } else {
                        ((TopMenuItemViews) holder.itemView).setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean leftMenuBean) {
        ((TopMenuItemViews) holder.itemView).setTitle(leftMenuBean.getTitle());
        // Casting assumes the inflated layout_item_top_menu root is a TopMenuItemViews; any other
        // root type throws ClassCastException here.
        if (!holder.itemView.hasFocus()) {
            ((TopMenuItemViews) holder.itemView).setSelected(recyclerView.mPosition == getPosition(holder));
        } else {
            ((TopMenuItemViews) holder.itemView).setSelected(false);
        }
    }


}
