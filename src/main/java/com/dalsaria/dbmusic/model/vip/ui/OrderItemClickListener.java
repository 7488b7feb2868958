/*
 * Opens an InformationDisplayDialog for the clicked order row, with a RefreshCallback that reloads
 * the list after a successful cancel.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;

import util.collection.CollectionUtils;

public class OrderItemClickListener implements View.OnClickListener {

    public final OrderItemBinder binder;
    public final CommonViewHolder holder;

    public OrderItemClickListener(OrderItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // getOrDefault returns null for a position outside the adapter's item list, and such a
        // click is ignored.
        VipOrderBean orderBean = (VipOrderBean) CollectionUtils.getOrDefault(OrderItemBinder.adapterOf(binder).getItems(),
                OrderItemBinder.positionOf(binder, holder), null);
        if (orderBean == null) {
            return;
        }
        // The order's renew status decides whether the dialog offers the cancel button.
        InformationDisplayDialog dialog = new InformationDisplayDialog(v.getContext(), orderBean.getName(), orderBean.getMsg(), orderBean.getRenewStatus(), new RefreshCallback(OrderItemClickListener.this));
        dialog.show();
    }


}
