package com.dalsaria.dbmusic.model.vip.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.vip.view.VipOrderItemView;

import app.adapter.BaseItemBinder;

/**
 * Item binder for order rows. It keeps the activity so that a successful renewal cancel can reload
 * the list.
 */
public class OrderItemBinder extends BaseItemBinder {

    public final OrderListActivity activity;

    public OrderItemBinder(OrderListActivity activity) {
        this.activity = activity;
    }

    // Gives the click listener access to the inherited adapter lookup
    public static MultiTypeAdapter adapterOf(OrderItemBinder binder) {
        return binder.getAdapter();
    }

    // Gives the click listener access to the inherited position lookup
    public static int positionOf(OrderItemBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_vip_order;
    }

    /**
     * A listener is attached once per holder. The position is looked up at click time, so a
     * recycled holder opens its current item.
     */
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new OrderItemClickListener(this, holder));
    }

    // The bean carries no price or time; its detail text (msg) fills the row's plain text line.
    @Override
    public void onBindViewHolder(CommonViewHolder holder, Object model) {
        ((VipOrderItemView) holder.itemView).setName(((VipOrderBean) model).getName());
        ((VipOrderItemView) holder.itemView).setTime(((VipOrderBean) model).getMsg());
    }
}
