/*
 * Binds LeftMenuBean entries into left-menu rows of a MenuRecyclerViews list. A row is shown as
 * selected when its adapter position equals the list's mPosition and the row does not hold focus.
 * Each holder gets a MenuItemClickListener when it is created, and that listener reports clicks to
 * the list's select callback. A partial rebind with the "bg" payload refreshes only the selected
 * state and leaves the title and menu type as they are.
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

public class MenuItemAdapter extends BaseItemBinder<LeftMenuBean> {
    /**
     * Owning list; this adapter reads its mPosition, and MenuItemClickListener reads its
     * onSelectCallBack through this field.
     */
    final MenuRecyclerViews recyclerView;

    public MenuItemAdapter(MenuRecyclerViews recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Lets the click listener read the holder position
    public static int positionOf(MenuItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_left_menu;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // One listener is attached per holder at creation, and it looks up the position only when
        // clicked, so a recycled holder never reports a stale row.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean leftMenuBean, @NonNull List<Object> payloads) {
        // Without payloads this falls back to the base class's full bind; the "bg" check below
        // runs only on partial updates.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, leftMenuBean, payloads);
            return;
        }

        // Payloads that are not the string "bg" are skipped, so other partial updates change
        // nothing here.
        for (Object payload : payloads) {
            if (payload instanceof String) {
                if (TextUtils.equals("bg", String.valueOf(payload))) {
                    if (!holder.itemView.hasFocus()) {
                        // Focus overrides selection: with mPosition 2, an unfocused row at
                        // position 2 gets true, a row at 3 gets false, and a focused row always
                        // gets false.
                        holder.itemView.setSelected(recyclerView.mPosition == getPosition(holder));
                    } else {
                        holder.itemView.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean leftMenuBean) {
        ((LeftMenuItemViews2) holder.itemView).setTitle(leftMenuBean.getTitle());
        ((LeftMenuItemViews2) holder.itemView).setMenuType(leftMenuBean.getType());
        // Same focus-over-selection rule as the "bg" payload path, so full and partial binds give
        // a row the same state.
        if (!holder.itemView.hasFocus()) {
            holder.itemView.setSelected(recyclerView.mPosition == getPosition(holder));
        } else {
            holder.itemView.setSelected(false);
        }
    }


}
