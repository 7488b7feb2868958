/*
 * A focusable row for one VIP order record. It inflates item_vip_order into itself, binds it
 * through the generated view binding, and exposes setters for the order's name, price and time.
 * Focus changes are pushed to the children's selected state and typeface.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ItemVipOrderBinding;

public class VipOrderItemView extends DBFrameLayouts {
    private ItemVipOrderBinding mViewBinding;

    public VipOrderItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipOrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * bind(this) looks up the children inside this view, so it has to run after inflate. Without
     * it, mViewBinding would be null, and every setter and onFocusChanged would throw.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.item_vip_order, this);
        mViewBinding = ItemVipOrderBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
    }

    /**
     * Name, price and detail switch typeface and selected state together, while the time label
     * only changes selected state.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.orderName.setTypefaceByFocus(gainFocus);
        mViewBinding.orderPrice.setTypefaceByFocus(gainFocus);
        mViewBinding.orderDetail.setTypefaceByFocus(gainFocus);
        mViewBinding.orderDetail.setSelected(gainFocus);
        mViewBinding.orderName.setSelected(gainFocus);
        mViewBinding.orderPrice.setSelected(gainFocus);
        mViewBinding.orderTime.setSelected(gainFocus);
    }

    public void setName(String name) {
        mViewBinding.orderName.setText(name);
    }

    public void setPrice(String price) {
        // A null or empty price clears the label instead of formatting it, so the template never
        // shows without a value. Otherwise price fills the format specifier of the payment_amount
        // template, so "30" lands where that specifier sits. A template with no specifier would
        // drop the price.
        if(TextUtils.isEmpty(price)){
            mViewBinding.orderPrice.setText("");
        }else{
            mViewBinding.orderPrice.setText(String.format(ResourceUtils2.getStringSafe(R.string.payment_amount), price));
        }
    }

    public void setTime(String time) {
        mViewBinding.orderTime.setText(time);
    }
}
